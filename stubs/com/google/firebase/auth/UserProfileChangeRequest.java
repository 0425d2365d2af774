// Stand-in for com.google.firebase.auth.UserProfileChangeRequest (Firebase Auth, not served): a
// change of display name and/or photo.
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {
  final String displayName;
  final boolean setsName;
  final Uri photoUri;
  final boolean setsPhoto;

  /**
   * No public getters, unlike the real class, which offers getDisplayName and getPhotoUri.
   */
  private UserProfileChangeRequest(Builder b) {
    displayName = b.displayName;
    setsName = b.setsName;
    photoUri = b.photoUri;
    setsPhoto = b.setsPhoto;
  }

  public static class Builder {
    private String displayName;
    private boolean setsName;
    private Uri photoUri;
    private boolean setsPhoto;

    public Builder setDisplayName(String displayName) {
      this.displayName = displayName;
      setsName = true;
      return this;
    }

    public Builder setPhotoUri(Uri photoUri) {
      this.photoUri = photoUri;
      setsPhoto = true;
      return this;
    }

    public UserProfileChangeRequest build() {
      return new UserProfileChangeRequest(this);
    }
  }
}
