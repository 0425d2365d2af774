// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (Firebase Remote Config,
// not served).
package com.google.firebase.remoteconfig;

/**
 * Only asString here; the Firebase value also has asLong, asBoolean and others.
 */
public interface FirebaseRemoteConfigValue {
  String asString();
}
