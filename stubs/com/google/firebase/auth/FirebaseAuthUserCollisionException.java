// Stand-in for com.google.firebase.auth.FirebaseAuthUserCollisionException (Firebase Auth, not
// served): the email, phone number or credential belongs to another account.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
  public FirebaseAuthUserCollisionException(String message) {
    super(message);
  }
}
