// Stand-in for com.google.firebase.auth.PhoneAuthCredential (Firebase Auth, not served): a
// verification id with the SMS code the user typed.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
  /**
   * Lacks getSmsCode, which the real class has.
   */
  PhoneAuthCredential(String verificationId, String smsCode) {
    super(PhoneAuthProvider.PROVIDER_ID, verificationId, smsCode);
  }
}
