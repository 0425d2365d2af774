// Stand-in for com.facebook.FacebookSdk (Facebook SDK core): sign-in services are not rebuilt, and
// the served SDK reaches Facebook's servers when it starts. This one only holds the application
// context, set at start by FacebookInitProvider as the real SDK's is.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
  private static Context applicationContext;

  private FacebookSdk() {
  }

  public static synchronized void sdkInitialize(Context context) {
    applicationContext = context.getApplicationContext();
  }

  public static synchronized Context getApplicationContext() {
    if (applicationContext == null) {
      throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
    }
    return applicationContext;
  }
}
