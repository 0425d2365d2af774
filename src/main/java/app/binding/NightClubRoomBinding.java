/*
 * Binds the view_recycle_night_club_room layout to a RelativeLayout root and nine required
 * children: a moderator picture, four user avatar images and four text views. inflate creates the
 * tree without attaching, adds it to the parent if asked, then calls bind. bind searches for each
 * id in a fixed order and stops at the first miss, throwing NullPointerException with that view's
 * resource name. The constructor takes the children in the same order that bind finds them, so the
 * two must change together.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class NightClubRoomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewModeratorPicture;

  /**
   * The four avatar slots are separate fields, and bind requires every one of them. A layout with
   * fewer than four avatar ids cannot be bound.
   */
  @NonNull
  public final RoundedImageView imageViewUserAvatar1;

  @NonNull
  public final RoundedImageView imageViewUserAvatar2;

  @NonNull
  public final RoundedImageView imageViewUserAvatar3;

  @NonNull
  public final RoundedImageView imageViewUserAvatar4;

  /**
   * This field and the three text views below are plain references. Nothing in this class sets
   * their text; callers do.
   */
  @NonNull
  public final TextView textViewEmptyRoom;

  @NonNull
  public final TextView textViewPlusUserCount;

  @NonNull
  public final TextView textViewRoomName;

  @NonNull
  public final TextView textViewRoomUserCount;

  public NightClubRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewModeratorPicture,
      @NonNull RoundedImageView imageViewUserAvatar1,
      @NonNull RoundedImageView imageViewUserAvatar2,
      @NonNull RoundedImageView imageViewUserAvatar3,
      @NonNull RoundedImageView imageViewUserAvatar4, @NonNull TextView textViewEmptyRoom,
      @NonNull TextView textViewPlusUserCount, @NonNull TextView textViewRoomName,
      @NonNull TextView textViewRoomUserCount) {
    this.rootView = rootView;
    this.imageViewModeratorPicture = imageViewModeratorPicture;
    this.imageViewUserAvatar1 = imageViewUserAvatar1;
    this.imageViewUserAvatar2 = imageViewUserAvatar2;
    this.imageViewUserAvatar3 = imageViewUserAvatar3;
    this.imageViewUserAvatar4 = imageViewUserAvatar4;
    this.textViewEmptyRoom = textViewEmptyRoom;
    this.textViewPlusUserCount = textViewPlusUserCount;
    this.textViewRoomName = textViewRoomName;
    this.textViewRoomUserCount = textViewRoomUserCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NightClubRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies layout params. parent must be non-null when attachToParent is true, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.view_recycle_night_club_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NightClubRoomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // findChildViewById is generic, so each assignment also checks the found view's class. A
      // view with this id but another type throws ClassCastException instead of being reported as
      // missing.
      id = R.id.imageView_moderatorPicture;
      ImageView imageViewModeratorPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewModeratorPicture == null) {
        break missingId;
      }

      id = R.id.imageView_userAvatar1;
      // The remaining lookups follow the same pattern. Their order only decides which missing id
      // is reported first.
      RoundedImageView imageViewUserAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUserAvatar1 == null) {
        break missingId;
      }

      id = R.id.imageView_userAvatar2;
      RoundedImageView imageViewUserAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUserAvatar2 == null) {
        break missingId;
      }

      id = R.id.imageView_userAvatar3;
      RoundedImageView imageViewUserAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUserAvatar3 == null) {
        break missingId;
      }

      id = R.id.imageView_userAvatar4;
      RoundedImageView imageViewUserAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUserAvatar4 == null) {
        break missingId;
      }

      id = R.id.textView_emptyRoom;
      TextView textViewEmptyRoom = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmptyRoom == null) {
        break missingId;
      }

      id = R.id.textView_plusUserCount;
      TextView textViewPlusUserCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlusUserCount == null) {
        break missingId;
      }

      id = R.id.textView_roomName;
      TextView textViewRoomName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomName == null) {
        break missingId;
      }

      id = R.id.textView_roomUserCount;
      TextView textViewRoomUserCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomUserCount == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child has been found.
      return new NightClubRoomBinding((RelativeLayout) rootView, imageViewModeratorPicture,
          imageViewUserAvatar1, imageViewUserAvatar2, imageViewUserAvatar3, imageViewUserAvatar4,
          textViewEmptyRoom, textViewPlusUserCount, textViewRoomName, textViewRoomUserCount);
    }
    // getResourceName gives the full package:type/name form, so the message names the exact
    // missing id. It needs a valid resource id, and id always holds one at this point because it
    // is set before every lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
