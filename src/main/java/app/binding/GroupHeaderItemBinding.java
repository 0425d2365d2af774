/*
 * Holds typed references to six views of the view_recycle_header_group_item layout, plus its
 * LinearLayout root. inflate builds the layout and passes the root to bind. bind looks up each id
 * in a fixed order and stops at the first one it cannot find, throwing an exception that names it.
 * Otherwise it casts the root and constructs the holder. Only the three-argument inflate exists,
 * so callers always supply the parent and the attach flag.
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

public final class GroupHeaderItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView groupPicture;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final RelativeLayout pictureLayout;

  @NonNull
  public final TextView groupName;

  /**
   * Typed as a plain View, so callers need a cast to use any subclass methods.
   */
  @NonNull
  public final View verifiedBadge;

  public GroupHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView groupPicture, @NonNull LinearLayout addLayout,
      @NonNull LinearLayout groupLayout, @NonNull RelativeLayout pictureLayout,
      @NonNull TextView groupName, @NonNull View verifiedBadge) {
    this.rootView = rootView;
    this.groupPicture = groupPicture;
    this.addLayout = addLayout;
    this.groupLayout = groupLayout;
    this.pictureLayout = pictureLayout;
    this.groupName = groupName;
    this.verifiedBadge = verifiedBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is left to the flag check below.
    View root = inflater.inflate(R.layout.view_recycle_header_group_item, parent, false);
    // If this is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupHeaderItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order. When several ids are absent, the exception names only the
      // earliest one in this sequence.
      id = R.id.imageView_groupPicture;
      RoundedImageView groupPicture = ViewBindings.findChildViewById(rootView, id);
      if (groupPicture == null) {
        break missingId;
      }

      id = R.id.linearLayout_add;
      LinearLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_group;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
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

      id = R.id.view_group_verified;
      View verifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (verifiedBadge == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new GroupHeaderItemBinding((LinearLayout) rootView, groupPicture, addLayout,
          groupLayout, pictureLayout, groupName, verifiedBadge);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
