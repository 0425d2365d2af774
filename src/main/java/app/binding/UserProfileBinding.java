/*
 * Binds the views of a user profile screen rooted in a CoordinatorLayout, two of them
 * RecyclerViews. Only the three-argument inflate is offered; it inflates, optionally attaches to
 * the parent, and passes the root to bind. bind casts the root, looks up each required child in
 * turn and constructs the binding, or throws a NullPointerException naming the first child it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class UserProfileBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Same view as rootView; both come from the root passed to bind.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView userPhotoImage;

  @NonNull
  public final RecyclerView characterList;

  @NonNull
  public final RecyclerView interestList;

  @NonNull
  public final RelativeLayout characterLayout;

  @NonNull
  public final RelativeLayout interestLayout;

  @NonNull
  public final TextView goMissionText;

  @NonNull
  public final TextView userBirthdayText;

  @NonNull
  public final TextView userMoneyText;

  public UserProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView userPhotoImage,
      @NonNull RecyclerView characterList, @NonNull RecyclerView interestList,
      @NonNull RelativeLayout characterLayout, @NonNull RelativeLayout interestLayout,
      @NonNull TextView goMissionText, @NonNull TextView userBirthdayText,
      @NonNull TextView userMoneyText) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.userPhotoImage = userPhotoImage;
    this.characterList = characterList;
    this.interestList = interestList;
    this.characterLayout = characterLayout;
    this.interestLayout = interestLayout;
    this.goMissionText = goMissionText;
    this.userBirthdayText = userBirthdayText;
    this.userMoneyText = userMoneyText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here, so callers always pass a parent argument, which may be
   * null when attachToParent is false.
   */
  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mmdating_main_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException before any
      // child is searched.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imageView_user_photo;
      ImageView userPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (userPhotoImage == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, so after a miss it names the view not found; a
      // missing recyclerView_interest leaves id at that value even though recyclerView_character
      // was found.
      id = R.id.recyclerView_character;
      RecyclerView characterList = ViewBindings.findChildViewById(rootView, id);
      if (characterList == null) {
        break missingId;
      }

      id = R.id.recyclerView_interest;
      RecyclerView interestList = ViewBindings.findChildViewById(rootView, id);
      if (interestList == null) {
        break missingId;
      }

      id = R.id.relativeLayout_character;
      RelativeLayout characterLayout = ViewBindings.findChildViewById(rootView, id);
      if (characterLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout_interest;
      RelativeLayout interestLayout = ViewBindings.findChildViewById(rootView, id);
      if (interestLayout == null) {
        break missingId;
      }

      id = R.id.textView_go_mission;
      TextView goMissionText = ViewBindings.findChildViewById(rootView, id);
      if (goMissionText == null) {
        break missingId;
      }

      id = R.id.textView_user_birthday;
      TextView userBirthdayText = ViewBindings.findChildViewById(rootView, id);
      if (userBirthdayText == null) {
        break missingId;
      }

      id = R.id.textView_user_money;
      TextView userMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (userMoneyText == null) {
        break missingId;
      }

      // All eight children were found; the root is passed both as rootView and, through the
      // earlier cast, as coordinatorLayout.
      return new UserProfileBinding((CoordinatorLayout) rootView, coordinatorLayout, userPhotoImage,
          characterList, interestList, characterLayout, interestLayout, goMissionText,
          userBirthdayText, userMoneyText);
    }
    // Turns the failing id into its resource name, of the form package:id/entry, and throws it;
    // this path is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
