// Stand-in for com.google.firebase.auth.FacebookAuthProvider (Firebase Auth, not served): the
// access token is taken as given and names the Facebook account.
package com.google.firebase.auth;

public class FacebookAuthProvider {
  public static final String PROVIDER_ID = "facebook.com";

  public static AuthCredential getCredential(String accessToken) {
    return new AuthCredential(PROVIDER_ID, accessToken, null);
  }
}
