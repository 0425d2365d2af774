// Stand-in for com.facebook.FacebookException (Facebook SDK core).
package com.facebook;

public class FacebookException extends RuntimeException {
  public FacebookException(String message) {
    super(message);
  }
}
