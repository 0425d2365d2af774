/*
 * Callback that receives a DatingUserProfile once it has been loaded.
 */
package app.dating.profile;

import app.dating.model.DatingUserProfile;

public interface ProfileListener {
  void onProfileLoaded(DatingUserProfile model);
}
