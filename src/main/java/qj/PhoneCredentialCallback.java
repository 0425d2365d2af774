/*
 * Single-method callback that takes a Firebase phone credential, so a caller can pass the action
 * as a lambda.
 */
package qj;

import com.google.firebase.auth.PhoneAuthCredential;

/**
 * What AuthManager.sendVerificationCode does with a verified phone credential: sign in, link or
 * reauthenticate with it.
 */
public interface PhoneCredentialCallback {
  void call(PhoneAuthCredential credential);
}
