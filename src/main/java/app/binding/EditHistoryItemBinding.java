/*
 * Binds one row of an edit history list. inflate builds the row and bind fetches its two buttons,
 * its content container, its content text and its time text by id. It returns a binding only when
 * all five are present. Lookups run in a fixed order, and the first absent view ends the search
 * with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.button.MaterialButton;

public final class EditHistoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton tagButton;

  /**
   * Bound from the view with id relativeLayout; the view found there must be a ConstraintLayout,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView timeText;

  public EditHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull MaterialButton tagButton,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView contentText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.tagButton = tagButton;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_ attributes have no parent to resolve
    // against, so its layout params are left to whatever later adds the row to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; attaching, when asked for, is a separate addView on
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.view_recycle_group_edit_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditHistoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.materialButton_action;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.materialButton_tag;
      MaterialButton tagButton = ViewBindings.findChildViewById(rootView, id);
      if (tagButton == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.textView_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.textView_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast comes after all five lookups, so a wrong root
      // type shows up as ClassCastException only when every child was found.
      return new EditHistoryItemBinding((LinearLayout) rootView, actionButton, tagButton,
          contentLayout, contentText, timeText);
    }
    // Example: with both buttons found but relativeLayout absent, the message ends in
    // id/relativeLayout and the two text views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
