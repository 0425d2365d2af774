// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException (Firebase Auth, not
// served): no account for the email, or the credential is another user's.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
  public FirebaseAuthInvalidUserException(String message) {
    super(message);
  }
}
