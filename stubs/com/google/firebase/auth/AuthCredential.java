// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Auth, not served): an email and
// password, or a Google or Facebook token taken as given (the token names the account).
package com.google.firebase.auth;

/**
 * Concrete here, with no getProvider or getSignInMethod; the real class is abstract and has both.
 */
public class AuthCredential {
  final String provider;
  final String id;
  final String secret;

  AuthCredential(String provider, String id, String secret) {
    this.provider = provider;
    this.id = id;
    this.secret = secret;
  }

  @Override
  public String toString() {
    return "AuthCredential{" + provider + "}";
  }
}
