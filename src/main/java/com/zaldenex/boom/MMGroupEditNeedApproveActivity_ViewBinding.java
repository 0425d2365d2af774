/*
 * Binds the approval screen's views into the activity. The coordinator layout and toolbar are
 * required, while the two choice rows and their two check marks are optional, so a layout without
 * them leaves those fields null instead of failing. unbind nulls all six fields and the target
 * reference.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMGroupEditNeedApproveActivity_ViewBinding implements Unbinder {
  public MMGroupEditNeedApproveActivity target;

  @UiThread
  public MMGroupEditNeedApproveActivity_ViewBinding(MMGroupEditNeedApproveActivity target,
      View source) {
    this.target = target;

    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Optional lookups return null when the id is absent; a view of the wrong type still fails.
    target.mViewYes = Utils.findOptionalViewAsType(source, R.id.view_yes, "field 'mViewYes'", View.class);
    target.mViewNo = Utils.findOptionalViewAsType(source, R.id.view_no, "field 'mViewNo'", View.class);
    target.mViewYesCheck = Utils.findOptionalViewAsType(source, R.id.imageView_check_yes, "field 'mViewYesCheck'", View.class);
    target.mViewNoCheck = Utils.findOptionalViewAsType(source, R.id.imageView_check_no, "field 'mViewNoCheck'", View.class);
  }

  @Override
  public void unbind() {
    MMGroupEditNeedApproveActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mViewYes = null;
    target.mViewNo = null;
    target.mViewYesCheck = null;
    target.mViewNoCheck = null;
  }
}
