/*
 * Wraps the views of the phone-linking screen layout in typed fields, so callers skip repeated
 * lookups. Both inflate methods build the view tree and then call bind; a caller holding an
 * already inflated root can call bind directly. bind looks up eight required children, casts the
 * root to CoordinatorLayout and builds an immutable holder. It never returns a partial object, so
 * every field of a returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.appbar.AppBarLayout;
import com.hbb20.CountryCodePicker;

public final class AccountLinkPhoneBinding implements ViewBinding {
  /**
   * The root passed to bind, so getRoot hands back the same object with a CoordinatorLayout type.
   */
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final CountryCodePicker countryCodePicker;

  public final EditText phoneEditText;

  public final EditText smsCodeEditText;

  public final TextView getSmsCodeView;

  public final TextView signInTextView;

  public final Toolbar toolbar;

  public final RelativeLayout getSmsCodeLayout;

  /**
   * Stores the references without checking them; only bind guarantees that none is null.
   */
  public AccountLinkPhoneBinding(CoordinatorLayout rootView,
      AppBarLayout appBarLayout, CountryCodePicker countryCodePicker,
      EditText phoneEditText, EditText smsCodeEditText,
      TextView getSmsCodeView, TextView signInTextView,
      Toolbar toolbar, RelativeLayout getSmsCodeLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.countryCodePicker = countryCodePicker;
    this.phoneEditText = phoneEditText;
    this.smsCodeEditText = smsCodeEditText;
    this.getSmsCodeView = getSmsCodeView;
    this.signInTextView = signInTextView;
    this.toolbar = toolbar;
    this.getSmsCodeLayout = getSmsCodeLayout;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AccountLinkPhoneBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is attached nowhere; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static AccountLinkPhoneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false: the parent only shapes the root's layout parameters, and attaching
    // happens below. Passing attachToParent true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.activity_account_link_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountLinkPhoneBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // After a break, id still holds the identifier that failed. For example, if editText_smsCode
    // is absent, id ends as R.id.editText_smsCode and the four lookups after it never run.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches descendants of the root, not the root itself, and casts to the
      // declared type. A view with the right id but an incompatible class throws
      // ClassCastException before this null check.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.editText_phone;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.editText_smsCode;
      EditText smsCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeEditText == null) {
        break missingId;
      }

      id = R.id.textView_getSmsCode;
      TextView getSmsCodeView = ViewBindings.findChildViewById(rootView, id);
      if (getSmsCodeView == null) {
        break missingId;
      }

      id = R.id.textView_SignIn;
      TextView signInTextView = ViewBindings.findChildViewById(rootView, id);
      if (signInTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_getSmsCode;
      RelativeLayout getSmsCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (getSmsCodeLayout == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with ClassCastException, not with the
      // missing-view error.
      return new AccountLinkPhoneBinding((CoordinatorLayout) rootView, appBarLayout,
          countryCodePicker, phoneEditText, smsCodeEditText, getSmsCodeView, signInTextView,
          toolbar, getSmsCodeLayout);
    }
    // Converts the numeric id to its full package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
