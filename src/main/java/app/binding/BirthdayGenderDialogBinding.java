/*
 * Binds the dialog_birthday_gender layout: two chips, a chip group, a birthday text view, and
 * title, message and positive text views under a RelativeLayout root. The one-argument inflate
 * delegates with no parent and no attaching. The three-argument form inflates, optionally
 * attaches, and hands the root to bind. bind resolves every child by ID in a fixed order, fails on
 * the first absent one with its resource name, and otherwise returns a holder of final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class BirthdayGenderDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Chip chipFemale;

  @NonNull
  public final ChipGroup chipGroupGender;

  @NonNull
  public final Chip chipMale;

  @NonNull
  public final AppCompatTextView textViewBirthday;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewPositive;

  @NonNull
  public final TextView textViewTitle;

  public BirthdayGenderDialogBinding(@NonNull RelativeLayout rootView, @NonNull Chip chipFemale,
      @NonNull ChipGroup chipGroupGender, @NonNull Chip chipMale,
      @NonNull AppCompatTextView textViewBirthday, @NonNull TextView textViewMessage,
      @NonNull TextView textViewPositive, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.chipFemale = chipFemale;
    this.chipGroupGender = chipGroupGender;
    this.chipMale = chipMale;
    this.textViewBirthday = textViewBirthday;
    this.textViewMessage = textViewMessage;
    this.textViewPositive = textViewPositive;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayGenderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false means the root gets no layout parameters from a container and stays
    // detached until the caller places it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayGenderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout parameters, and attaching is done
    // explicitly below. Calling with attachToParent true and a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.dialog_birthday_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayGenderDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // The lookup order is chip_female, chipGroup_gender, chip_male, textView_birthday,
    // textView_message, textView_positive, then textView_title. This order fixes which ID the
    // error names. If both chip_male and textView_title are missing, the message names only
    // chip_male, because the search stops at the first failure.
    missingId: {
      id = R.id.chip_female;
      // The lookup's generic return type is inferred from this declaration. A view with this ID
      // that is not a Chip therefore throws ClassCastException at this assignment, not the
      // missing-view error.
      Chip chipFemale = ViewBindings.findChildViewById(rootView, id);
      if (chipFemale == null) {
        break missingId;
      }

      id = R.id.chipGroup_gender;
      ChipGroup chipGroupGender = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupGender == null) {
        break missingId;
      }

      id = R.id.chip_male;
      Chip chipMale = ViewBindings.findChildViewById(rootView, id);
      if (chipMale == null) {
        break missingId;
      }

      id = R.id.textView_birthday;
      AppCompatTextView textViewBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textViewBirthday == null) {
        break missingId;
      }

      id = R.id.textView_message;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textView_positive;
      TextView textViewPositive = ViewBindings.findChildViewById(rootView, id);
      if (textViewPositive == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; this happens only
      // after all seven children were found.
      return new BirthdayGenderDialogBinding((RelativeLayout) rootView, chipFemale, chipGroupGender,
          chipMale, textViewBirthday, textViewMessage, textViewPositive, textViewTitle);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, so the
    // exception message shows a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
