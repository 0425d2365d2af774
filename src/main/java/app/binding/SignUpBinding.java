/*
 * Binds the views of the activity_sign_up layout into final fields. The inflate overloads build
 * the layout and pass its root to bind. bind first casts the root to CoordinatorLayout and stores
 * it as container. It then resolves five child ids in order and returns the binding, or throws
 * naming the first id that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.facebook.login.widget.LoginButton;

public final class SignUpBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final EditText mailInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText passwordVerifyInput;

  /**
   * Must be a LoginButton in the layout; a view of another class under login_button fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final LoginButton loginButton;

  @NonNull
  public final TextView ruleText;

  public SignUpBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout container,
      @NonNull EditText mailInput, @NonNull EditText passwordInput,
      @NonNull EditText passwordVerifyInput, @NonNull LoginButton loginButton,
      @NonNull TextView ruleText) {
    this.rootView = rootView;
    this.container = container;
    this.mailInput = mailInput;
    this.passwordInput = passwordInput;
    this.passwordVerifyInput = passwordVerifyInput;
    this.loginButton = loginButton;
    this.ruleText = ruleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent supplies only layout params. The root is added
   * by hand when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // even when all children exist.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.editText_mail;
      EditText mailInput = ViewBindings.findChildViewById(rootView, id);
      if (mailInput == null) {
        break missingId;
      }

      id = R.id.editText_password;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.editText_password_verify;
      EditText passwordVerifyInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordVerifyInput == null) {
        break missingId;
      }

      id = R.id.login_button;
      LoginButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.textView_rule;
      TextView ruleText = ViewBindings.findChildViewById(rootView, id);
      if (ruleText == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. rootView and container are the same
      // object.
      return new SignUpBinding((CoordinatorLayout) rootView, container, mailInput, passwordInput,
          passwordVerifyInput, loginButton, ruleText);
    }
    // Reached only by a break out of the labeled block. id still holds the id of the failed
    // lookup, for example editText_password_verify when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
