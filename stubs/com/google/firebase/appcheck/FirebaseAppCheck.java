// Stand-in for com.google.firebase.appcheck.FirebaseAppCheck (Firebase App Check, not served): a
// plain stand-in; nothing here asks for App Check tokens, so the installed factory is only kept.
package com.google.firebase.appcheck;

public class FirebaseAppCheck {
  private static final FirebaseAppCheck INSTANCE = new FirebaseAppCheck();

  private AppCheckProviderFactory factory;

  public static FirebaseAppCheck getInstance() {
    return INSTANCE;
  }

  public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
    this.factory = factory;
  }
}
