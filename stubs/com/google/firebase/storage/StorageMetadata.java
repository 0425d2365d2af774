// Stand-in for com.google.firebase.storage.StorageMetadata (Firebase Storage, not served): the
// stored object's path and name. Files are kept without HTTP headers, so the cache control asked
// for has nothing to go on.
package com.google.firebase.storage;

public class StorageMetadata {
  private final String path;

  StorageMetadata(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  public String getName() {
    return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
  }

  public static class Builder {
    public Builder setCacheControl(String cacheControl) {
      return this;
    }

    public StorageMetadata build() {
      return new StorageMetadata(null);
    }
  }
}
