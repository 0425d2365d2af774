// Stand-in for com.google.firebase.auth.FirebaseUserMetadata (Firebase Auth, not served).
package com.google.firebase.auth;

public interface FirebaseUserMetadata {
  /**
   * Lacks getCreationTimestamp, which the real interface has.
   */
  long getLastSignInTimestamp();
}
