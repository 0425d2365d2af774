// Stand-in for com.google.firebase.auth.AuthResult (Firebase Auth, not served): the outcome of a
// sign-in, creation or link.
package com.google.firebase.auth;

/**
 * The real AuthResult also has getAdditionalUserInfo and getCredential.
 */
public interface AuthResult {
  FirebaseUser getUser();
}
