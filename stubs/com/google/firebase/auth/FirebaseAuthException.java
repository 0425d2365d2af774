// Stand-in for com.google.firebase.auth.FirebaseAuthException (Firebase Auth, not served): a
// sign-in service error.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
  /**
   * Takes only a message, with no getErrorCode, unlike the real class, whose constructor also
   * takes an error code.
   */
  public FirebaseAuthException(String message) {
    super(message);
  }
}
