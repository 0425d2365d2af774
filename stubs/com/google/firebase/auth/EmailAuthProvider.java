// Stand-in for com.google.firebase.auth.EmailAuthProvider (Firebase Auth, not served).
package com.google.firebase.auth;

public class EmailAuthProvider {
  public static final String PROVIDER_ID = "password";

  public static AuthCredential getCredential(String email, String password) {
    return new AuthCredential(PROVIDER_ID, email, password);
  }
}
