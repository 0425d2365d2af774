// Stand-in for com.google.firebase.auth.UserInfo (Firebase Auth, not served): a user's data as one
// sign-in provider holds it.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
  String getUid();

  String getProviderId();

  String getDisplayName();

  Uri getPhotoUrl();

  String getEmail();

  String getPhoneNumber();

  boolean isEmailVerified();
}
