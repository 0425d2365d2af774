/*
 * Connects the sign-in screen's mail and password EditText fields to views in its layout and later
 * detaches them. The constructor finds each id under source and fills the fields, and unbind nulls
 * them and can run only once.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

public class MMAccountSettingSignInActivity_ViewBinding implements Unbinder {
  private MMAccountSettingSignInActivity target;

  @UiThread
  public MMAccountSettingSignInActivity_ViewBinding(MMAccountSettingSignInActivity target,
      View source) {
    this.target = target;

    target.mEditTextMail = Utils.findRequiredViewAsType(source, R.id.editText_mail, "field 'mEditTextMail'", EditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.editText_password, "field 'mEditTextPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MMAccountSettingSignInActivity target = this.target;
    // The check runs on the local copy first, so a repeated unbind throws before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextMail = null;
    target.mEditTextPassword = null;
  }
}
