/*
 * Inflates the activity_account_link_email layout and exposes its views as typed final fields.
 * Both inflate overloads end in bind, which looks up each child by id in a fixed order. It then
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find. The root view doubles as the coordinator field, so getRoot and coordinator return the same
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AccountLinkEmailBinding implements ViewBinding {
  /**
   * Same reference as coordinator, because bind passes the cast root view for both constructor
   * arguments.
   */
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final CoordinatorLayout coordinator;

  public final EditText mailInput;

  public final EditText passwordInput;

  public final EditText passwordVerifyInput;

  public final Toolbar toolbar;

  public AccountLinkEmailBinding(CoordinatorLayout rootView,
      AppBarLayout appBar, CoordinatorLayout coordinator,
      EditText mailInput, EditText passwordInput,
      EditText passwordVerifyInput, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.mailInput = mailInput;
    this.passwordInput = passwordInput;
    this.passwordVerifyInput = passwordVerifyInput;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AccountLinkEmailBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so no container generates layout params for
    // the root.
    return inflate(inflater, null, false);
  }

  public static AccountLinkEmailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout params;
    // the addView below does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_account_link_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountLinkEmailBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, and the
    // code after the block turns that id into the error message.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root itself is the coordinator, so this cast throws ClassCastException for any other
      // root type before the remaining ids are checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AccountLinkEmailBinding((CoordinatorLayout) rootView, appBar, coordinator,
          mailInput, passwordInput, passwordVerifyInput, toolbar);
    }
    // This is reached only through a break; for example, when the editText_mail lookup returns
    // null, the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
