/*
 * Holds the thirteen views of one view_recycle_group_list_item row: three action buttons, the
 * group picture, the name, hashtag and tag texts, a verified marker, and the layouts that contain
 * them. Either inflate overload builds the row and passes the root to bind. bind looks up the
 * twelve children in a fixed order and constructs the binding only when every one is present, so a
 * returned binding never holds a null view.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ViewRecycleGroupListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final AppCompatButton auditButton;

  /**
   * Found under button_is_enter; the field name and the id differ.
   */
  @NonNull
  public final AppCompatButton joinButton;

  @NonNull
  public final RoundedImageView groupPictureImage;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final RelativeLayout pictureLayout;

  @NonNull
  public final TextView hashtagText;

  @NonNull
  public final TextView groupNameText;

  @NonNull
  public final TextView tagNameText;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Typed as a plain View, so any view class under view_group_verified is accepted without a cast
   * failure.
   */
  @NonNull
  public final View verifiedBadge;

  @NonNull
  public final RelativeLayout tagLayout;

  public ViewRecycleGroupListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton applyButton, @NonNull AppCompatButton auditButton,
      @NonNull AppCompatButton joinButton, @NonNull RoundedImageView groupPictureImage,
      @NonNull RelativeLayout buttonLayout, @NonNull RelativeLayout pictureLayout,
      @NonNull TextView hashtagText, @NonNull TextView groupNameText, @NonNull TextView tagNameText,
      @NonNull RelativeLayout contentLayout, @NonNull View verifiedBadge,
      @NonNull RelativeLayout tagLayout) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.auditButton = auditButton;
    this.joinButton = joinButton;
    this.groupPictureImage = groupPictureImage;
    this.buttonLayout = buttonLayout;
    this.pictureLayout = pictureLayout;
    this.hashtagText = hashtagText;
    this.groupNameText = groupNameText;
    this.tagNameText = tagNameText;
    this.contentLayout = contentLayout;
    this.verifiedBadge = verifiedBadge;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecycleGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's XML width and height have no container to resolve against. The
    // three-argument form, given a parent and attach false, keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecycleGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the row root rather than the parent. The row is
    // attached manually only on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.view_recycle_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecycleGroupListItemBinding bind(@NonNull View rootView) {
    int id;
    // Twelve checks run in a fixed order, and each sets id before searching, so the first break
    // leaves the failing id for the message below.
    missingId: {
      id = R.id.button_apply;
      AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.button_audit;
      AppCompatButton auditButton = ViewBindings.findChildViewById(rootView, id);
      if (auditButton == null) {
        break missingId;
      }

      id = R.id.button_is_enter;
      AppCompatButton joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      // Resolved as a RoundedImageView, so the view under imageView_groupPicture must be of that
      // class or bind throws ClassCastException.
      id = R.id.imageView_groupPicture;
      RoundedImageView groupPictureImage = ViewBindings.findChildViewById(rootView, id);
      if (groupPictureImage == null) {
        break missingId;
      }

      id = R.id.relative_button;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout_picture;
      RelativeLayout pictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (pictureLayout == null) {
        break missingId;
      }

      id = R.id.textView_groupHashtag;
      TextView hashtagText = ViewBindings.findChildViewById(rootView, id);
      if (hashtagText == null) {
        break missingId;
      }

      id = R.id.textView_groupName;
      TextView groupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameText == null) {
        break missingId;
      }

      id = R.id.textView_tagName;
      TextView tagNameText = ViewBindings.findChildViewById(rootView, id);
      if (tagNameText == null) {
        break missingId;
      }

      id = R.id.view_content;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.view_group_verified;
      View verifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (verifiedBadge == null) {
        break missingId;
      }

      id = R.id.view_tag;
      RelativeLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // The root cast happens last, after all twelve lookups have succeeded.
      return new ViewRecycleGroupListItemBinding((LinearLayout) rootView, applyButton, auditButton,
          joinButton, groupPictureImage, buttonLayout, pictureLayout, hashtagText, groupNameText,
          tagNameText, contentLayout, verifiedBadge, tagLayout);
    }
    // For example, if only view_tag is missing, all earlier checks pass, id is R.id.view_tag, and
    // the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
