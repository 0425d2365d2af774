/*
 * Wires the group-editing screen's coordinator layout, toolbar and three text fields (name,
 * description, rule) from an inflated view tree into the activity's fields, and clears them again
 * on unbind. Each lookup is required, so a view that is missing or of the wrong type makes the
 * constructor fail instead of leaving a null field.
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

public class MMGroupEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs and is null afterwards, which is how a repeated
   * unbind is detected.
   */
  public MMGroupEditActivity target;

  @UiThread
  public MMGroupEditActivity_ViewBinding(MMGroupEditActivity target, View source) {
    this.target = target;

    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditTextGroupName = Utils.findRequiredViewAsType(source, R.id.editText_groupName, "field 'mEditTextGroupName'", EditText.class);
    target.mEditTextGroupDescription = Utils.findRequiredViewAsType(source, R.id.editText_groupDescription, "field 'mEditTextGroupDescription'", EditText.class);
    target.mEditTextGroupRule = Utils.findRequiredViewAsType(source, R.id.editText_groupRule, "field 'mEditTextGroupRule'", EditText.class);
  }

  @Override
  public void unbind() {
    MMGroupEditActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mEditTextGroupName = null;
    target.mEditTextGroupDescription = null;
    target.mEditTextGroupRule = null;
  }
}
