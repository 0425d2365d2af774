/*
 * Inflates the view_recycle_poll_option_edit layout and binds its FrameLayout root and four
 * children to final fields. inflate attaches the root by hand only when asked. bind then resolves
 * editText_option, guideline4, imageView_pollOption and roundKornerFrameLayout in that order. A
 * missing id throws a NullPointerException naming the first absent one, and no binding is
 * returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;

public final class PollOptionEditBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final EditText optionText;

  /**
   * A ConstraintLayout Guideline is still a required view here, so bind fails if guideline4 is
   * absent.
   */
  public final Guideline guideline;

  public final AppCompatImageView pollImage;

  public final RoundKornerFrameLayout roundLayout;

  public PollOptionEditBinding(FrameLayout rootView, EditText optionText,
      Guideline guideline, AppCompatImageView pollImage,
      RoundKornerFrameLayout roundLayout) {
    this.rootView = rootView;
    this.optionText = optionText;
    this.guideline = guideline;
    this.pollImage = pollImage;
    this.roundLayout = roundLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PollOptionEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; the parent, which may be null when attachToParent is false,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.view_recycle_poll_option_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PollOptionEditBinding bind(View rootView) {
    int id;
    // A break carries id out of this block, so the message names exactly the view that was
    // missing.
    missingId: {
      id = R.id.editText_option;
      EditText optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView_pollOption;
      AppCompatImageView pollImage = ViewBindings.findChildViewById(rootView, id);
      if (pollImage == null) {
        break missingId;
      }

      id = R.id.roundKornerFrameLayout;
      RoundKornerFrameLayout roundLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundLayout == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, and a root that is not a FrameLayout
      // throws ClassCastException here.
      return new PollOptionEditBinding((FrameLayout) rootView, optionText, guideline, pollImage,
          roundLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
