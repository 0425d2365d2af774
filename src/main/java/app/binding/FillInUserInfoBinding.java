/*
 * Binds the activity_mmdating_fill_in_user_info layout. inflate builds the view tree, and bind
 * looks up six child views by id before passing them, with the LinearLayout root, to the
 * constructor. A lookup that returns null ends the search and throws a NullPointerException
 * carrying that id's resource name, so every field of a built object is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class FillInUserInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from R.id.button_NextStep as a TextView; the view under that id must be a TextView or a
   * subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final TextView buttonNextStep;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioButton radioMale;

  /**
   * radioMale and radioFemale are looked up by their own ids, separately from radioGroup; bind
   * does not check that they sit inside it.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textBirthday;

  @NonNull
  public final Toolbar toolbar;

  public FillInUserInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonNextStep,
      @NonNull RadioButton radioFemale, @NonNull RadioButton radioMale,
      @NonNull RadioGroup radioGroup, @NonNull TextView textBirthday, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonNextStep = buttonNextStep;
    this.radioFemale = radioFemale;
    this.radioMale = radioMale;
    this.radioGroup = radioGroup;
    this.textBirthday = textBirthday;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FillInUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillInUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent for layout params; if attachToParent
    // is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_mmdating_fill_in_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillInUserInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Every lookup sets id first, so a break leaves the id of the view that was not found for the
    // message below. The first absent view in this order wins: if radioButton_female is absent,
    // the later ids are never searched.
    missingId: {
      id = R.id.button_NextStep;
      TextView buttonNextStep = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextStep == null) {
        break missingId;
      }

      id = R.id.radioButton_female;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radioButton_male;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.textView_birthday;
      TextView textBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textBirthday == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; otherwise a
      // ClassCastException follows.
      return new FillInUserInfoBinding((LinearLayout) rootView, buttonNextStep, radioFemale,
          radioMale, radioGroup, textBirthday, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
