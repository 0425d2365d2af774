// Stand-in for com.facebook.FacebookCallback (Facebook SDK core): the outcome of a login.
package com.facebook;

public interface FacebookCallback<RESULT> {
  void onSuccess(RESULT result);

  void onCancel();

  void onError(FacebookException error);
}
