// Stand-in for com.google.firebase.auth.PhoneAuthProvider (Firebase Auth, not served): no SMS is
// sent; the stand-in makes a 6-digit code for the number, logs it (tag "PhoneAuthProvider") and
// gives it to a test or the start command through getSentCode(phoneNumber).
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
  public static final String PROVIDER_ID = "phone";

  private static final SecureRandom RANDOM = new SecureRandom();
  /** verification id -> {phone number, code} */
  private static final Map<String, String[]> SENT = new HashMap<>();

  public static class ForceResendingToken {
  }

  public abstract static class OnVerificationStateChangedCallbacks {
    public abstract void onVerificationCompleted(PhoneAuthCredential credential);

    public abstract void onVerificationFailed(FirebaseException e);

    /**
     * The real callbacks also have onCodeAutoRetrievalTimeOut, which this stub lacks and never
     * calls.
     */
    public void onCodeSent(String verificationId, ForceResendingToken token) {
    }
  }

  private PhoneAuthProvider() {
  }

  public static PhoneAuthProvider getInstance(FirebaseAuth auth) {
    return new PhoneAuthProvider();
  }

  public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
    return new PhoneAuthCredential(verificationId, smsCode);
  }

  /** The code last "sent" to the number, or null. */
  public static synchronized String getSentCode(String phoneNumber) {
    String code = null;
    for (String[] sent : SENT.values()) {
      if (sent[0].equals(phoneNumber)) {
        code = sent[1];
      }
    }
    return code;
  }

  /** The phone number a credential proves, or null if its code is not the one sent. */
  static synchronized String verifiedNumber(AuthCredential credential) {
    String[] sent = SENT.get(credential.id);
    return sent != null && sent[1].equals(credential.secret) ? sent[0] : null;
  }

  public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
      final OnVerificationStateChangedCallbacks callbacks) {
    // timeout, unit and activity are ignored, and onVerificationCompleted is never called. The
    // real service calls it when it verifies instantly or reads the SMS itself.
    Handler main = new Handler(Looper.getMainLooper());
    if (phoneNumber == null || !phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
      main.post(new Runnable() {
        @Override
        public void run() {
          callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
              "The format of the phone number provided is incorrect."));
        }
      });
      return;
    }
    final String verificationId = UUID.randomUUID().toString();
    String code = String.format("%06d", RANDOM.nextInt(1000000));
    synchronized (PhoneAuthProvider.class) {
      for (java.util.Iterator<String[]> it = SENT.values().iterator(); it.hasNext(); ) {
        if (it.next()[0].equals(phoneNumber)) {
          it.remove();
        }
      }
      SENT.put(verificationId, new String[] {phoneNumber, code});
    }
    Log.i("PhoneAuthProvider", "SMS code for " + phoneNumber + ": " + code);
    main.post(new Runnable() {
      @Override
      public void run() {
        callbacks.onCodeSent(verificationId, new ForceResendingToken());
      }
    });
  }
}
