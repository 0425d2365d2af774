/*
 * Reads model and label files either from the app's assets or from an absolute path on the device,
 * chosen by the isLocalModel flag. loadMappedFile memory-maps a model read-only, readLines and
 * readBytes read through openStream and return empty results for an empty key, and fileExists
 * probes either source without throwing. Each reader closes what it opened on success and on
 * failure; when a close also fails, both errors go to zzbh.zza before the original is rethrown.
 */
package app.label.automl;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzbh;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public abstract class ModelFileUtils
{
  public static MappedByteBuffer loadMappedFile(Context context, String absolutePathInDevice, boolean isLocalModel) throws IOException {
    Preconditions.checkNotNull(context, "Context can not be null");
    Preconditions.checkArgument(!TextUtils.isEmpty(absolutePathInDevice), "filePath can not be empty");

    // For a device file the whole file is mapped, from offset 0 to its current size; closing the
    // RandomAccessFile afterwards leaves the mapping valid.
    if (!isLocalModel) {
      RandomAccessFile inputFile = new RandomAccessFile(absolutePathInDevice, "r");
      MappedByteBuffer mappedByteBuffer;
      try { FileChannel fileChannel = inputFile.getChannel();
        mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, fileChannel
            .size());
      } catch (Throwable throwable) { try { inputFile.close(); } catch (Throwable throwable1) { zzbh.zza(throwable, throwable1); }  throw throwable; }
      inputFile.close();
      return mappedByteBuffer;
    }
    // For an asset only its slice of the packaged file is mapped, from its start offset for its
    // declared length; openFd works only for assets stored uncompressed.
    AssetFileDescriptor fileDescriptor = context.getAssets().openFd(absolutePathInDevice);
    MappedByteBuffer mappedByteBuffer;
    try { FileInputStream in = new FileInputStream(fileDescriptor.getFileDescriptor());
      try { FileChannel fileChannel = in.getChannel();
        try { long startOffset = fileDescriptor.getStartOffset();
          long declaredLength = fileDescriptor.getDeclaredLength();
          mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength); }
        catch (Throwable throwable) {
          try { fileChannel.close(); } catch (Throwable throwable1)
          { zzbh.zza(throwable, throwable1); }
          throw throwable; }
        // Resources close in reverse order of opening: channel, then stream, then descriptor.
        fileChannel.close();
      } catch (Throwable throwable) { try { in.close(); } catch (Throwable throwable1) { zzbh.zza(throwable, throwable1); }  throw throwable; }
      in.close();
    } catch (Throwable throwable) { try { fileDescriptor.close(); } catch (Throwable throwable1) { zzbh.zza(throwable, throwable1); }  throw throwable; }
    fileDescriptor.close();
    return mappedByteBuffer;
  }

  public static List<String> readLines(Context context, String remoteModelManagerKey, boolean isLocalModel) throws IOException {
    List<String> lines = new ArrayList<>();
    // An empty key returns an empty list without touching any file, so a model with no label file
    // gets zero labels.
    if (remoteModelManagerKey.isEmpty()) {
      return lines;
    }
    // Lines are decoded with the platform default charset.
    BufferedReader reader = new BufferedReader(new InputStreamReader(openStream(context, remoteModelManagerKey, isLocalModel)));
    try { String line; while ((line = reader.readLine()) != null) {
        lines.add(line);
      }
    }
    catch (Throwable throwable) { try { reader.close(); } catch (Throwable throwable1) { zzbh.zza(throwable, throwable1); }
       throw throwable; }
    reader.close(); return lines;
  }

  public static byte[] readBytes(Context context, String remoteModelManagerKey, boolean isLocalModel) throws IOException {
    if (remoteModelManagerKey.isEmpty()) {
      return new byte[0];
    }
    InputStream stream = openStream(context, remoteModelManagerKey, isLocalModel);
    byte[] bytes;
    // Reads until end of stream; available() only hints the initial buffer size.
    try { int size = stream.available();
      // The buffer starts at the available() hint but never below 32 bytes, so a hint of 10 starts
      // at 32, and it grows as 8192-byte chunks are written.
      ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(size, 32));
      byte[] buffer = new byte[8192];
      int count;
      while ((count = stream.read(buffer, 0, buffer.length)) != -1) {
        out.write(buffer, 0, count);
      }
      bytes = out.toByteArray();
    }
    catch (Throwable throwable) {
        try { stream.close(); } catch (Throwable throwable1)
        { zzbh.zza(throwable, throwable1); }
        throw throwable; }
    stream.close(); return bytes;
  }

  public static boolean fileExists(Context context, String remoteModelManagerKey, boolean isLocalModel) {
    if (isLocalModel) {
      try {
        // An asset counts as present if it opens; any IOException means absent.
        InputStream stream = context.getAssets().open(remoteModelManagerKey);
        if (stream != null) {
          stream.close();
        }
        return true;
      } catch (IOException io) {
        return false;
      }
    }
    // File.exists also returns true for a directory at that path.
    return (new File(remoteModelManagerKey)).exists();
  }

  public static InputStream openStream(Context context, String remoteModelManagerKey, boolean isLocalModel) throws IOException {
    if (isLocalModel) {
      return context.getAssets().open(remoteModelManagerKey);
    }
    return new FileInputStream(new File(remoteModelManagerKey));
  }
}
