/*
 * Collects the seventeen views of the view_recycle_group_favorite layout, including the root, into
 * one holder of final fields. Only the three-argument inflate is offered, so callers always state
 * a parent and whether to attach. inflate creates the layout and passes the root to bind. bind
 * looks up sixteen children one after another and stops at the first one it cannot find. When all
 * are present it casts the root to LinearLayout and returns the holder; a missing child ends in a
 * NullPointerException that carries that child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

/**
 * Every field is final and set once by the constructor, so a holder never changes which views it
 * refers to.
 */
public final class GroupFavoriteBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView addButton;

  public final AppCompatButton applyButton;

  public final AppCompatButton auditButton;

  public final AppCompatButton enterButton;

  public final RoundedImageView groupPicture;

  public final MMNoPaddingCardView cardView;

  public final ConstraintLayout buttonLayout;

  public final RelativeLayout addButtonLayout;

  public final RelativeLayout pictureLayout;

  public final TextView editSort;

  public final TextView groupHashtag;

  public final TextView groupName;

  public final TextView tagName;

  public final RelativeLayout contentLayout;

  /**
   * Typed as a plain View, so this lookup succeeds whatever widget class carries that ID.
   */
  public final View groupVerifiedView;

  public final RelativeLayout tagLayout;

  /**
   * Stores the given references without checking them; bind is the path that guarantees none of
   * them is null.
   */
  public GroupFavoriteBinding(LinearLayout rootView, TextView addButton,
      AppCompatButton applyButton, AppCompatButton auditButton,
      AppCompatButton enterButton, RoundedImageView groupPicture,
      MMNoPaddingCardView cardView, ConstraintLayout buttonLayout,
      RelativeLayout addButtonLayout, RelativeLayout pictureLayout,
      TextView editSort, TextView groupHashtag, TextView groupName,
      TextView tagName, RelativeLayout contentLayout,
      View groupVerifiedView, RelativeLayout tagLayout) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.applyButton = applyButton;
    this.auditButton = auditButton;
    this.enterButton = enterButton;
    this.groupPicture = groupPicture;
    this.cardView = cardView;
    this.buttonLayout = buttonLayout;
    this.addButtonLayout = addButtonLayout;
    this.pictureLayout = pictureLayout;
    this.editSort = editSort;
    this.groupHashtag = groupHashtag;
    this.groupName = groupName;
    this.tagName = tagName;
    this.contentLayout = contentLayout;
    this.groupVerifiedView = groupVerifiedView;
    this.tagLayout = tagLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static GroupFavoriteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the parent only supplies layout params; when attachToParent is
    // true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_recycle_group_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GroupFavoriteBinding bind(View rootView) {
    int id;
    // The lookups run in declaration order, so if several views are missing, only the first in
    // this order is reported.
    missingId: {
      id = R.id.button_add;
      // findChildViewById returns a generic type, so a view that has this ID but another class
      // fails here with ClassCastException rather than being treated as missing.
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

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
      AppCompatButton enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.imageView_groupPicture;
      RoundedImageView groupPicture = ViewBindings.findChildViewById(rootView, id);
      if (groupPicture == null) {
        break missingId;
      }

      // The card view's class comes from outside the Android libraries; only its presence under
      // this ID is checked.
      id = R.id.noPaddingCardView;
      MMNoPaddingCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.relative_button;
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.relative_button_add;
      RelativeLayout addButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (addButtonLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout_picture;
      RelativeLayout pictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (pictureLayout == null) {
        break missingId;
      }

      id = R.id.textView_editSort;
      TextView editSort = ViewBindings.findChildViewById(rootView, id);
      if (editSort == null) {
        break missingId;
      }

      id = R.id.textView_groupHashtag;
      TextView groupHashtag = ViewBindings.findChildViewById(rootView, id);
      if (groupHashtag == null) {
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

      id = R.id.view_content;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      // The cast to LinearLayout runs only after all sixteen lookups succeed, so a root of the
      // wrong type surfaces only once every child has been found.
      return new GroupFavoriteBinding((LinearLayout) rootView, addButton, applyButton, auditButton,
          enterButton, groupPicture, cardView, buttonLayout, addButtonLayout, pictureLayout,
          editSort, groupHashtag, groupName, tagName, contentLayout, groupVerifiedView, tagLayout);
    }
    // id still holds the ID of the lookup that returned null; its resource name becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
