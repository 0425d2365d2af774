// Stand-in for com.google.firebase.auth.FirebaseAuthWeakPasswordException (Firebase Auth, not
// served): a password shorter than 6 characters.
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
  /**
   * Lacks getReason, which the real class has.
   */
  public FirebaseAuthWeakPasswordException(String message) {
    super(message);
  }
}
