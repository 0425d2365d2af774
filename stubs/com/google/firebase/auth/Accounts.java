// Part of the stand-in for Firebase Auth (not served): the accounts of the one project, shared by
// every FirebaseApp instance (as the real backend is), kept for the life of the process.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Accounts {
  static final Object LOCK = new Object();
  private static final List<Account> ALL = new ArrayList<>();

  static final class Account {
    /**
     * This uid is 28 hex characters of a random UUID, so unlike Firebase uids it has no letters
     * past f and no capitals.
     */
    String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    final long created = System.currentTimeMillis();
    long lastSignIn = created;
    String email;
    String password;
    String displayName;
    Uri photoUrl;
    String phoneNumber;
    boolean emailVerified;
    boolean verificationSent;
    boolean deleted;
    /** provider id -> the provider's id of the user (email, phone number or token) */
    final Map<String, String> providers = new LinkedHashMap<>();
  }

  static Account create() {
    Account a = new Account();
    ALL.add(a);
    return a;
  }

  static void clear() {
    ALL.clear();
  }

  static void delete(Account a) {
    a.deleted = true;
    ALL.remove(a);
  }

  static Account byEmail(String email) {
    for (Account a : ALL) {
      if (a.email != null && a.email.equalsIgnoreCase(email)) {
        return a;
      }
    }
    return null;
  }

  static Account byUid(String uid) {
    for (Account a : ALL) {
      if (a.uid.equals(uid)) {
        return a;
      }
    }
    return null;
  }

  static Account byProvider(String provider, String id) {
    for (Account a : ALL) {
      if (id != null && id.equals(a.providers.get(provider))) {
        return a;
      }
    }
    return null;
  }

  static FirebaseAuthInvalidUserException userNotFound() {
    return new FirebaseAuthInvalidUserException(
        "There is no user record corresponding to this identifier. The user may have been deleted.");
  }

  static FirebaseAuthInvalidCredentialsException wrongPassword() {
    return new FirebaseAuthInvalidCredentialsException("The password is invalid or the user does not have a password.");
  }

  static FirebaseAuthInvalidCredentialsException wrongCode() {
    return new FirebaseAuthInvalidCredentialsException(
        "The sms verification code used to create the phone auth credential is invalid.");
  }

  static void checkEmail(String email) throws FirebaseAuthInvalidCredentialsException {
    if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
      throw new FirebaseAuthInvalidCredentialsException("The email address is badly formatted.");
    }
  }

  static void checkPassword(String password) throws FirebaseAuthWeakPasswordException {
    if (password == null || password.length() < 6) {
      throw new FirebaseAuthWeakPasswordException(
          "The given password is invalid. [ Password should be at least 6 characters ]");
    }
  }

  static void checkFree(Account self, Account other, String message) throws FirebaseAuthUserCollisionException {
    if (other != null && other != self) {
      throw new FirebaseAuthUserCollisionException(message);
    }
  }

  static final String EMAIL_IN_USE = "The email address is already in use by another account.";
  static final String CREDENTIAL_IN_USE = "This credential is already associated with a different user account.";

  /** The account a credential signs in to; a new one for a Google, Facebook or phone identity not seen yet. */
  static Account signIn(AuthCredential c) throws FirebaseAuthException {
    if (c.provider.equals(EmailAuthProvider.PROVIDER_ID)) {
      Account a = byEmail(c.id);
      if (a == null) {
        throw userNotFound();
      }
      if (a.password == null || !a.password.equals(c.secret)) {
        throw wrongPassword();
      }
      return a;
    }
    // Google and Facebook credentials are taken at their word: c.id is the identity, with none of
    // the token checks the backend makes.
    String id = identity(c);
    Account a = byProvider(c.provider, id);
    if (a == null) {
      a = create();
      a.providers.put(c.provider, id);
      if (c instanceof PhoneAuthCredential) {
        a.phoneNumber = id;
      }
    }
    return a;
  }

  /** The provider's id of the user that a Google, Facebook or phone credential proves. */
  static String identity(AuthCredential c) throws FirebaseAuthException {
    if (c instanceof PhoneAuthCredential) {
      String number = PhoneAuthProvider.verifiedNumber(c);
      if (number == null) {
        throw wrongCode();
      }
      return number;
    }
    return c.id;
  }

  static List<UserInfo> providerData(Account a) {
    List<UserInfo> out = new ArrayList<>();
    out.add(new Info(a, "firebase", a.uid));
    for (Map.Entry<String, String> e : a.providers.entrySet()) {
      out.add(new Info(a, e.getKey(), e.getValue()));
    }
    return out;
  }

  private static final class Info implements UserInfo {
    private final Account account;
    private final String provider;
    private final String uid;

    Info(Account account, String provider, String uid) {
      this.account = account;
      this.provider = provider;
      this.uid = uid;
    }

    @Override
    public String getUid() {
      return uid;
    }

    @Override
    public String getProviderId() {
      return provider;
    }

    /**
     * Every entry shows the account's own name and photo, whereas the SDK gives each provider
     * entry what that provider returned.
     */
    @Override
    public String getDisplayName() {
      return account.displayName;
    }

    @Override
    public Uri getPhotoUrl() {
      return account.photoUrl;
    }

    /**
     * A Google or Facebook entry gives no email here, whereas the SDK's entries carry the email
     * the provider returned.
     */
    @Override
    public String getEmail() {
      return provider.equals("firebase") || provider.equals(EmailAuthProvider.PROVIDER_ID) ? account.email : null;
    }

    @Override
    public String getPhoneNumber() {
      return provider.equals("firebase") || provider.equals(PhoneAuthProvider.PROVIDER_ID) ? account.phoneNumber : null;
    }

    @Override
    public boolean isEmailVerified() {
      return account.emailVerified;
    }

    @Override
    public String toString() {
      return "UserInfo{" + provider + ", " + uid + "}";
    }
  }
}
