// Stand-in for com.google.firebase.auth.GetTokenResult (Firebase Auth, not served): the user's ID
// token, an unsigned JWT whose payload holds sub, user_id, email and firebase.sign_in_provider.
package com.google.firebase.auth;

public class GetTokenResult {
  private final String token;

  GetTokenResult(String token) {
    this.token = token;
  }

  public String getToken() {
    // Only the raw token; the real class also gives its claims, expiry and sign-in provider.
    return token;
  }
}
