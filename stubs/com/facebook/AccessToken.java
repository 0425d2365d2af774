// Stand-in for com.facebook.AccessToken (Facebook SDK core): the token a login gives, taken as
// given (Firebase Auth's stand-in accepts it as the Facebook identity).
package com.facebook;

/**
 * Holds only the token string, while the SDK's AccessToken also carries the application id, user
 * id, permissions and expiry.
 */
public final class AccessToken {
  private final String token;

  public AccessToken(String token) {
    this.token = token;
  }

  public String getToken() {
    return token;
  }

  @Override
  public String toString() {
    return "{AccessToken token:" + token + "}";
  }
}
