// Stand-in for com.google.firebase.auth.GoogleAuthProvider (Firebase Auth, not served): the token
// is taken as given and names the Google account.
package com.google.firebase.auth;

public class GoogleAuthProvider {
  public static final String PROVIDER_ID = "google.com";

  public static AuthCredential getCredential(String idToken, String accessToken) {
    return new AuthCredential(PROVIDER_ID, idToken != null ? idToken : accessToken, null);
  }
}
