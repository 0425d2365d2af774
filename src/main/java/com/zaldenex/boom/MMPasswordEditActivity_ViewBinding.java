/*
 * Fills MMPasswordEditActivity's coordinator layout, toolbar and three password fields from its
 * view tree by id, and unbind() sets them back to null. Each lookup throws with the quoted field
 * name if the view is missing or is not of the expected type. A layout without one of these ids
 * therefore fails at bind time rather than later in changePassword.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMPasswordEditActivity_ViewBinding implements Unbinder {
  public MMPasswordEditActivity target;

  @UiThread
  public MMPasswordEditActivity_ViewBinding(MMPasswordEditActivity target, View source) {
    this.target = target;

    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditTextUserPassword = Utils.findRequiredViewAsType(source, R.id.editText_userPassword, "field 'mEditTextUserPassword'", EditText.class);
    target.mEditTextUserNewPassword = Utils.findRequiredViewAsType(source, R.id.editText_userNewPassword, "field 'mEditTextUserNewPassword'", EditText.class);
    target.mEditTextUserNewPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.editText_userNewPasswordConfirm, "field 'mEditTextUserNewPasswordConfirm'", EditText.class);
  }

  @Override
  public void unbind() {
    MMPasswordEditActivity target = this.target;
    // A cleared target means unbind() already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mEditTextUserPassword = null;
    target.mEditTextUserNewPassword = null;
    target.mEditTextUserNewPasswordConfirm = null;
  }
}
