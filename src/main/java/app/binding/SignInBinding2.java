/*
 * Binds the activity_sign_in layout. It holds phone and email sign-in forms, switch images between
 * them, a country code picker, SMS code views, a Google sign-in image, and guest and submit
 * buttons. Both inflate overloads inflate the layout and pass the root to bind. bind casts the
 * root first and then resolves fifteen children in a fixed order. The instance is built only if
 * every lookup succeeds; otherwise a NullPointerException names the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;

public final class SignInBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final CoordinatorLayout contentView;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final EditText editTextMail;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final EditText editTextSmsCode;

  @NonNull
  public final ImageView imageViewGoogleSignIn;

  @NonNull
  public final TextView textViewGetSmsCode;

  @NonNull
  public final TextView textViewRule;

  /**
   * Declared as MaterialButton, so the view with this ID must be one. The generic lookup's result
   * is cast on assignment, and a view of another type throws ClassCastException.
   */
  @NonNull
  public final MaterialButton textViewSignInAsGuest;

  @NonNull
  public final MaterialButton textViewSubmit;

  @NonNull
  public final LinearLayout viewEmailTable;

  /**
   * This is the RelativeLayout at view_getSmsCode, distinct from textViewGetSmsCode, which is
   * bound from textView_getSmsCode.
   */
  @NonNull
  public final RelativeLayout viewGetSmsCode;

  @NonNull
  public final LinearLayout viewPhoneTable;

  @NonNull
  public final ImageView viewSwitchToEmail;

  @NonNull
  public final ImageView viewSwitchToPhone;

  /**
   * Assigns the seventeen references without validation; only bind guarantees that they are
   * non-null and match the layout.
   */
  public SignInBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentView, @NonNull CountryCodePicker countryCodePicker,
      @NonNull EditText editTextMail, @NonNull EditText editTextPassword,
      @NonNull EditText editTextPhone, @NonNull EditText editTextSmsCode,
      @NonNull ImageView imageViewGoogleSignIn, @NonNull TextView textViewGetSmsCode,
      @NonNull TextView textViewRule, @NonNull MaterialButton textViewSignInAsGuest,
      @NonNull MaterialButton textViewSubmit, @NonNull LinearLayout viewEmailTable,
      @NonNull RelativeLayout viewGetSmsCode, @NonNull LinearLayout viewPhoneTable,
      @NonNull ImageView viewSwitchToEmail, @NonNull ImageView viewSwitchToPhone) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.countryCodePicker = countryCodePicker;
    this.editTextMail = editTextMail;
    this.editTextPassword = editTextPassword;
    this.editTextPhone = editTextPhone;
    this.editTextSmsCode = editTextSmsCode;
    this.imageViewGoogleSignIn = imageViewGoogleSignIn;
    this.textViewGetSmsCode = textViewGetSmsCode;
    this.textViewRule = textViewRule;
    this.textViewSignInAsGuest = textViewSignInAsGuest;
    this.textViewSubmit = textViewSubmit;
    this.viewEmailTable = viewEmailTable;
    this.viewGetSmsCode = viewGetSmsCode;
    this.viewPhoneTable = viewPhoneTable;
    this.viewSwitchToEmail = viewSwitchToEmail;
    this.viewSwitchToPhone = viewSwitchToPhone;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which returns a free-standing root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is the layout's root. When attachToParent is
    // true, the root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInBinding2 bind(@NonNull View rootView) {
    // Unlike the children, the root is cast before any lookup. A root that is not a
    // CoordinatorLayout throws ClassCastException before any missing-view check runs.
    CoordinatorLayout contentView = (CoordinatorLayout) rootView;
    int id;
    // Every step stores its ID before searching the root's descendants, and a null result breaks
    // out with id intact. For example, a layout lacking editText_smsCode stops after four
    // successful lookups with id = R.id.editText_smsCode.
    missingId: {
      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.editText_mail;
      EditText editTextMail = ViewBindings.findChildViewById(rootView, id);
      if (editTextMail == null) {
        break missingId;
      }

      id = R.id.editText_password;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editText_phone;
      EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.editText_smsCode;
      EditText editTextSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextSmsCode == null) {
        break missingId;
      }

      id = R.id.imageView_googleSignIn;
      ImageView imageViewGoogleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGoogleSignIn == null) {
        break missingId;
      }

      id = R.id.textView_getSmsCode;
      TextView textViewGetSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewGetSmsCode == null) {
        break missingId;
      }

      id = R.id.textView_rule;
      TextView textViewRule = ViewBindings.findChildViewById(rootView, id);
      if (textViewRule == null) {
        break missingId;
      }

      id = R.id.textView_signInAsGuest;
      MaterialButton textViewSignInAsGuest = ViewBindings.findChildViewById(rootView, id);
      if (textViewSignInAsGuest == null) {
        break missingId;
      }

      id = R.id.textView_submit;
      MaterialButton textViewSubmit = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubmit == null) {
        break missingId;
      }

      // The remaining lookups cover the form containers and the switch images. They are still
      // required, so a layout without any one of them fails binding.
      id = R.id.view_emailTable;
      LinearLayout viewEmailTable = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailTable == null) {
        break missingId;
      }

      id = R.id.view_getSmsCode;
      RelativeLayout viewGetSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (viewGetSmsCode == null) {
        break missingId;
      }

      id = R.id.view_phoneTable;
      LinearLayout viewPhoneTable = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneTable == null) {
        break missingId;
      }

      id = R.id.view_switchToEmail;
      ImageView viewSwitchToEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchToEmail == null) {
        break missingId;
      }

      id = R.id.view_switchToPhone;
      ImageView viewSwitchToPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchToPhone == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as contentView, matching the cast made before
      // the block.
      return new SignInBinding2((CoordinatorLayout) rootView, contentView, countryCodePicker,
          editTextMail, editTextPassword, editTextPhone, editTextSmsCode, imageViewGoogleSignIn,
          textViewGetSmsCode, textViewRule, textViewSignInAsGuest, textViewSubmit, viewEmailTable,
          viewGetSmsCode, viewPhoneTable, viewSwitchToEmail, viewSwitchToPhone);
    }
    // Reached only via break, where getResourceName expands id into package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
