// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage, not served): buckets
// kept as folders under the storage folder, which the run gives through setRootDirectory or the
// system property firebase.storage.dir (default: <java.io.tmpdir>/firebase-storage).
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
  private static File root;

  final FirebaseApp app;
  final String bucket;

  private FirebaseStorage(FirebaseApp app, String bucket) {
    this.app = app;
    this.bucket = bucket;
  }

  public static synchronized void setRootDirectory(File directory) {
    root = directory;
  }

  public static synchronized File rootDirectory() {
    if (root == null) {
      root = new File(System.getProperty("firebase.storage.dir",
          new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath()));
    }
    return root;
  }

  public static FirebaseStorage getInstance() {
    FirebaseApp app = FirebaseApp.getInstance();
    return new FirebaseStorage(app, app.getOptions().getStorageBucket());
  }

  /** A bucket given as gs://name. */
  public static FirebaseStorage getInstance(String url) {
    String bucket = url.replaceFirst("^gs://", "");
    if (bucket.endsWith("/")) {
      bucket = bucket.substring(0, bucket.length() - 1);
    }
    return new FirebaseStorage(FirebaseApp.getInstance(), bucket);
  }

  /** Uploads are not retried here, so the limit has nothing to bound. */
  public void setMaxUploadRetryTimeMillis(long millis) {
  }

  public StorageReference getReference() {
    return new StorageReference(this, "");
  }
}
