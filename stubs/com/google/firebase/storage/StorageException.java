// Stand-in for com.google.firebase.storage.StorageException (Firebase Storage, not served).
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
  public static final int ERROR_UNKNOWN = -13000;
  public static final int ERROR_CANCELED = -13040;

  private final int errorCode;

  StorageException(int errorCode, String message, Throwable cause) {
    super(message, cause);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
