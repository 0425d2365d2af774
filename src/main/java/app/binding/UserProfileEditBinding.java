/*
 * Binds the views of the activity_mmdating_user_profile_edit layout into final fields. Both
 * inflate overloads build the layout and pass its root to bind. bind casts the root to
 * CoordinatorLayout, stores it as container, and resolves six child ids in order. It returns a
 * binding with every field set, or throws with the resource name of the first id that returned
 * null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

public final class UserProfileEditBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds the same root object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final CoordinatorLayout container;

  /**
   * Bound from the id textView3.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout birthdayEditView;

  @NonNull
  public final RelativeLayout genderEditView;

  public UserProfileEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull TextView label, @NonNull TextView birthdayText,
      @NonNull TextView genderText, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout birthdayEditView, @NonNull RelativeLayout genderEditView) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.birthdayText = birthdayText;
    this.genderText = genderText;
    this.toolbar = toolbar;
    this.birthdayEditView = birthdayEditView;
    this.genderEditView = genderEditView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root to parent only when attachToParent is true.
   * A null parent is therefore allowed only with false.
   */
  @NonNull
  public static UserProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mmdating_user_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before looking it up, so a break leaves id naming the missing view. If
   * textView_userBirthday is absent, the gender, toolbar and edit-row lookups are skipped and that
   * id is reported.
   */
  @NonNull
  public static UserProfileEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-CoordinatorLayout root fails with
      // ClassCastException before a missing child could be reported.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.textView3;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.textView_userBirthday;
      TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.textView_userGender;
      TextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_edit_birthday;
      RelativeLayout birthdayEditView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayEditView == null) {
        break missingId;
      }

      id = R.id.view_edit_gender;
      RelativeLayout genderEditView = ViewBindings.findChildViewById(rootView, id);
      if (genderEditView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so no field of the binding is null.
      return new UserProfileEditBinding((CoordinatorLayout) rootView, container, label, birthdayText,
          genderText, toolbar, birthdayEditView, genderEditView);
    }
    // Only reached through a break. getResourceName turns the failing id into its readable
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
