/*
 * Binds one poll option row with an image: a ConstraintLayout root holding a checkbox, a
 * rounded-corner frame, a guideline, an image, and a percentage text and view. It offers only the
 * three-argument inflate, which inflates and calls bind; bind can also take an already inflated
 * row root. bind requires all six children and throws, naming the first absent id, rather than
 * return a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;

public final class PollOptionImageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatCheckBox checkBoxOption;

  public final RoundKornerFrameLayout frameLayoutImage;

  public final Guideline guideline;

  public final ImageView imageViewOption;

  public final TextView textViewPercentage;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  public final View viewPercentage;

  public PollOptionImageBinding(ConstraintLayout rootView,
      AppCompatCheckBox checkBoxOption, RoundKornerFrameLayout frameLayoutImage,
      Guideline guideline, ImageView imageViewOption,
      TextView textViewPercentage, View viewPercentage) {
    this.rootView = rootView;
    this.checkBoxOption = checkBoxOption;
    this.frameLayoutImage = frameLayoutImage;
    this.guideline = guideline;
    this.imageViewOption = imageViewOption;
    this.textViewPercentage = textViewPercentage;
    this.viewPercentage = viewPercentage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike screen bindings, there is no parent-less overload, so callers must supply a parent, or
   * pass null themselves. The parent provides the row's layout parameters. It is required to be
   * non-null only when attachToParent is true, because addView is then called on it.
   */
  public static PollOptionImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; attaching is left to the explicit addView so bind always
    // receives the row root, not the parent.
    View root = inflater.inflate(R.layout.view_recycle_poll_option_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PollOptionImageBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // On any break, id keeps the failing identifier. Example: without imageView_option, the
      // first three lookups pass and the error names imageView_option.
      id = R.id.checkBox_option;
      AppCompatCheckBox checkBoxOption = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOption == null) {
        break missingId;
      }

      id = R.id.frameLayout_image;
      RoundKornerFrameLayout frameLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutImage == null) {
        break missingId;
      }

      id = R.id.guideline4;
      // A Guideline must be present under this id even though it only positions other views.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView_option;
      ImageView imageViewOption = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOption == null) {
        break missingId;
      }

      id = R.id.textView_percentage;
      TextView textViewPercentage = ViewBindings.findChildViewById(rootView, id);
      if (textViewPercentage == null) {
        break missingId;
      }

      id = R.id.view_percentage;
      View viewPercentage = ViewBindings.findChildViewById(rootView, id);
      if (viewPercentage == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every child is found, so a wrong root type
      // throws ClassCastException here.
      return new PollOptionImageBinding((ConstraintLayout) rootView, checkBoxOption,
          frameLayoutImage, guideline, imageViewOption, textViewPercentage, viewPercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
