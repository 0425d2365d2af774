/*
 * Binds the views of a sign-in layout, with its CoordinatorLayout root doubling as the
 * coordinatorLayout field. Inflation goes through the three-argument inflate, or the one-argument
 * shortcut for no parent, and ends in bind. bind casts the root first, then looks up each required
 * child in order and constructs the binding only when all are present. The first missing child
 * aborts the chain with a NullPointerException carrying that child's resource name.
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

public final class SignInBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns both from the cast root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText mailEdit;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText smsCodeEdit;

  @NonNull
  public final ImageView googleSignInImage;

  @NonNull
  public final TextView getSmsCodeText;

  @NonNull
  public final LinearLayout emailTable;

  @NonNull
  public final RelativeLayout getSmsCodeLayout;

  @NonNull
  public final LinearLayout phoneTable;

  @NonNull
  public final ImageView switchToEmailImage;

  @NonNull
  public final ImageView switchToPhoneImage;

  public SignInBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EditText mailEdit,
      @NonNull EditText passwordEdit, @NonNull EditText phoneEdit, @NonNull EditText smsCodeEdit,
      @NonNull ImageView googleSignInImage, @NonNull TextView getSmsCodeText,
      @NonNull LinearLayout emailTable, @NonNull RelativeLayout getSmsCodeLayout,
      @NonNull LinearLayout phoneTable, @NonNull ImageView switchToEmailImage,
      @NonNull ImageView switchToPhoneImage) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.mailEdit = mailEdit;
    this.passwordEdit = passwordEdit;
    this.phoneEdit = phoneEdit;
    this.smsCodeEdit = smsCodeEdit;
    this.googleSignInImage = googleSignInImage;
    this.getSmsCodeText = getSmsCodeText;
    this.emailTable = emailTable;
    this.getSmsCodeLayout = getSmsCodeLayout;
    this.phoneTable = phoneTable;
    this.switchToEmailImage = switchToEmailImage;
    this.switchToPhoneImage = switchToPhoneImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no addView call is made.
   */
  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout params for the root while leaving
    // attachment to the addView below.
    View root = inflater.inflate(R.layout.activity_account_setting_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException at once, before any missing-view check.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Lookups run top to bottom and stop at the first miss; with both the mail and password
      // views absent, the message names only editText_mail.
      id = R.id.editText_mail;
      EditText mailEdit = ViewBindings.findChildViewById(rootView, id);
      if (mailEdit == null) {
        break missingId;
      }

      id = R.id.editText_password;
      EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.editText_phone;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.editText_smsCode;
      EditText smsCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeEdit == null) {
        break missingId;
      }

      id = R.id.imageView_googleSignIn;
      ImageView googleSignInImage = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInImage == null) {
        break missingId;
      }

      id = R.id.textView_getSmsCode;
      TextView getSmsCodeText = ViewBindings.findChildViewById(rootView, id);
      if (getSmsCodeText == null) {
        break missingId;
      }

      // The ids from here share the view_ prefix but resolve to different types; each assignment
      // checks the found view against its declared LinearLayout, RelativeLayout or ImageView type
      // and fails with ClassCastException on a mismatch.
      id = R.id.view_emailTable;
      LinearLayout emailTable = ViewBindings.findChildViewById(rootView, id);
      if (emailTable == null) {
        break missingId;
      }

      id = R.id.view_getSmsCode;
      RelativeLayout getSmsCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (getSmsCodeLayout == null) {
        break missingId;
      }

      id = R.id.view_phoneTable;
      LinearLayout phoneTable = ViewBindings.findChildViewById(rootView, id);
      if (phoneTable == null) {
        break missingId;
      }

      id = R.id.view_switchToEmail;
      ImageView switchToEmailImage = ViewBindings.findChildViewById(rootView, id);
      if (switchToEmailImage == null) {
        break missingId;
      }

      id = R.id.view_switchToPhone;
      ImageView switchToPhoneImage = ViewBindings.findChildViewById(rootView, id);
      if (switchToPhoneImage == null) {
        break missingId;
      }

      // The rootView and coordinatorLayout arguments are the same root, so getRoot and the field
      // return one view.
      return new SignInBinding((CoordinatorLayout) rootView, coordinatorLayout, mailEdit,
          passwordEdit, phoneEdit, smsCodeEdit, googleSignInImage, getSmsCodeText, emailTable,
          getSmsCodeLayout, phoneTable, switchToEmailImage, switchToPhoneImage);
    }
    // Reached only after a break, with id set to the failing lookup, for example
    // view_switchToPhone if only the last image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
