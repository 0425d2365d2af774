// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage, not served): a path
// in a bucket, kept as the file <storage folder>/<bucket>/<path>.
package com.google.firebase.storage;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class StorageReference {
  private final FirebaseStorage storage;
  private final String path;

  StorageReference(FirebaseStorage storage, String path) {
    this.storage = storage;
    this.path = path;
  }

  File file() {
    return new File(new File(FirebaseStorage.rootDirectory(), storage.bucket), path);
  }

  String getPath() {
    return path;
  }

  public StorageReference child(String pathString) {
    StringBuilder p = new StringBuilder(path);
    for (String s : pathString.split("/")) {
      if (!s.isEmpty()) {
        p.append(p.length() == 0 ? "" : "/").append(s);
      }
    }
    return new StorageReference(storage, p.toString());
  }

  /**
   * The metadata is ignored, while Firebase stores it with the object.
   */
  public UploadTask putBytes(final byte[] bytes, StorageMetadata metadata) {
    return new UploadTask(this, new Callable<InputStream>() {
      @Override
      public InputStream call() {
        return new ByteArrayInputStream(bytes);
      }
    });
  }

  public UploadTask putFile(final Uri uri) {
    return new UploadTask(this, new Callable<InputStream>() {
      @Override
      public InputStream call() throws Exception {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
          return new FileInputStream(uri.getPath());
        }
        return storage.app.getApplicationContext().getContentResolver().openInputStream(uri);
      }
    });
  }

  @Override
  public String toString() {
    return "gs://" + storage.bucket + "/" + path;
  }
}
