// Stand-in for com.facebook.FacebookSdk (Facebook SDK core): sign-in services are not rebuilt, and
// the served SDK reaches Facebook's servers when it starts. This one only gives the running
// application's context, which the real SDK takes when the app starts.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
  private FacebookSdk() {
  }

  public static Context getApplicationContext() {
    try {
      return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException e) {
      // The SDK throws its FacebookSdkNotInitializedException here; this stub throws the base
      // class.
      throw new FacebookException("The SDK has not been initialized: " + e);
    }
  }
}
