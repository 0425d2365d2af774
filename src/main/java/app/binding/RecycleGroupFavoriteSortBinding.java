/*
 * Binds the row layout view_recycle_group_favorite_sort, a LinearLayout holding a rounded picture,
 * text views, nested RelativeLayouts and several plain views, so callers can reach each piece
 * through a field. inflate takes the parent the row will go into, gives the row that parent's
 * layout parameters and hands the root to bind. bind resolves the nine children by id or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RecycleGroupFavoriteSortBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView groupPicture;

  @NonNull
  public final RelativeLayout pictureLayout;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView tagName;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Typed as plain View, so any widget may carry this id in the layout. Callers needing more than
   * View methods must cast it.
   */
  @NonNull
  public final View deleteView;

  @NonNull
  public final View gripperView;

  @NonNull
  public final View groupVerifiedView;

  @NonNull
  public final RelativeLayout tagLayout;

  public RecycleGroupFavoriteSortBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView groupPicture, @NonNull RelativeLayout pictureLayout,
      @NonNull TextView groupName, @NonNull TextView tagName,
      @NonNull RelativeLayout contentLayout, @NonNull View deleteView, @NonNull View gripperView,
      @NonNull View groupVerifiedView, @NonNull RelativeLayout tagLayout) {
    this.rootView = rootView;
    this.groupPicture = groupPicture;
    this.pictureLayout = pictureLayout;
    this.groupName = groupName;
    this.tagName = tagName;
    this.contentLayout = contentLayout;
    this.deleteView = deleteView;
    this.gripperView = gripperView;
    this.groupVerifiedView = groupVerifiedView;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleGroupFavoriteSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with the attach flag false gives the row the parent's layout
    // parameters. When attachToParent is true the row is added at the end of parent, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.view_recycle_group_favorite_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleGroupFavoriteSortBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The nine lookups run picture, picture layout, name, tag name, content, delete, gripper,
    // verified, then tag layout. For example, with only view_gripper and view_tag missing, the
    // exception reports view_gripper.
    missingId: {
      id = R.id.imageView_groupPicture;
      RoundedImageView groupPicture = ViewBindings.findChildViewById(rootView, id);
      if (groupPicture == null) {
        break missingId;
      }

      id = R.id.relativeLayout_picture;
      RelativeLayout pictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (pictureLayout == null) {
        break missingId;
      }

      id = R.id.textView_groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.textView_tagName;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      // This id is typed as RelativeLayout. If a different widget carries view_content, the lookup
      // fails with ClassCastException instead of the missing-view exception.
      id = R.id.view_content;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.view_delete;
      View deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.view_gripper;
      View gripperView = ViewBindings.findChildViewById(rootView, id);
      if (gripperView == null) {
        break missingId;
      }

      id = R.id.view_group_verified;
      View groupVerifiedView = ViewBindings.findChildViewById(rootView, id);
      if (groupVerifiedView == null) {
        break missingId;
      }

      id = R.id.view_tag;
      RelativeLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // The root cast to LinearLayout is the last step, so a wrong root type shows up only after
      // every child was found.
      return new RecycleGroupFavoriteSortBinding((LinearLayout) rootView, groupPicture,
          pictureLayout, groupName, tagName, contentLayout, deleteView, gripperView,
          groupVerifiedView, tagLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
