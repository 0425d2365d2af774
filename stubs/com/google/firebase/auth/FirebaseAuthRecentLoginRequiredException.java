// Stand-in for com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException (Firebase Auth,
// not served): an operation that wants a fresh sign-in (never thrown by the stand-in).
package com.google.firebase.auth;

public class FirebaseAuthRecentLoginRequiredException extends FirebaseAuthException {
  public FirebaseAuthRecentLoginRequiredException(String message) {
    super(message);
  }
}
