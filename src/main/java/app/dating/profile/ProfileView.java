/*
 * Takes a DatingUserProfile model and shows it through showUserProfile.
 */
package app.dating.profile;

import app.dating.model.DatingUserProfile;

public interface ProfileView {

  void showUserProfile(DatingUserProfile model);
}
