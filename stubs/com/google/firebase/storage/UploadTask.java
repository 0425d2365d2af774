// Stand-in for com.google.firebase.storage.UploadTask (Firebase Storage, not served): copies the
// bytes into the file of the reference under the storage folder, on the main looper.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

  /**
   * Only the metadata here; the Firebase snapshot also reports bytes transferred and the total
   * byte count.
   */
  public class TaskSnapshot {
    private final StorageMetadata metadata;

    TaskSnapshot(StorageMetadata metadata) {
      this.metadata = metadata;
    }

    public StorageMetadata getMetadata() {
      return metadata;
    }
  }

  UploadTask(final StorageReference ref, final Callable<InputStream> input) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (canceled) {
          source.setException(new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled.", null));
          return;
        }
        File file = ref.file();
        try (InputStream in = input.call()) {
          file.getParentFile().mkdirs();
          try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
              out.write(buffer, 0, n);
            }
          }
        } catch (Exception e) {
          file.delete();
          source.setException(new StorageException(StorageException.ERROR_UNKNOWN, "An unknown error occurred.", e));
          return;
        }
        source.setResult(new TaskSnapshot(new StorageMetadata(ref.getPath())));
      }
    });
  }
}
