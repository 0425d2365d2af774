/*
 * Fills the settings screen's seven view fields from its root view and later clears them. The
 * fields are the toolbar, three switches, two cards and a progress view. The constructor must run
 * first, and unbind works once per binding.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

import butterknife.internal.Utils;

public class MMNotificationSettingActivity_ViewBinding implements Unbinder {
  public MMNotificationSettingActivity target;

  @UiThread
  public MMNotificationSettingActivity_ViewBinding(MMNotificationSettingActivity target,
      View source) {
    this.target = target;

    // Each typed lookup finds the view by id and casts it to the field's type. The quoted name
    // labels the error raised when the view is missing.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwitchNotificationAll = Utils.findRequiredViewAsType(source, R.id.switch_notification_all, "field 'mSwitchNotificationAll'", Switch.class);
    target.mSwitchNotificationGroupInvite = Utils.findRequiredViewAsType(source, R.id.switch_notification_group_invite, "field 'mSwitchNotificationGroupInvite'", Switch.class);
    target.mSwitchNotificationViolation = Utils.findRequiredViewAsType(source, R.id.switch_notification_violation, "field 'mSwitchNotificationViolation'", Switch.class);
    target.mmNoPaddingCardViewTop = Utils.findRequiredViewAsType(source, R.id.mmNoPaddingCardViewTop, "field 'mmNoPaddingCardViewTop'", MMNoPaddingCardView.class);
    target.mmNoPaddingCardViewBottom = Utils.findRequiredViewAsType(source, R.id.mmNoPaddingCardViewBottom, "field 'mmNoPaddingCardViewBottom'", MMNoPaddingCardView.class);
    // The progress field is a plain View, so the untyped lookup is used and no cast is needed.
    target.mViewProgress = Utils.findRequiredView(source, R.id.view_progress, "field 'mViewProgress'");
  }

  @Override
  public void unbind() {
    MMNotificationSettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this binding's references to the activity's views.
    target.mToolbar = null;
    target.mSwitchNotificationAll = null;
    target.mSwitchNotificationGroupInvite = null;
    target.mSwitchNotificationViolation = null;
    target.mmNoPaddingCardViewTop = null;
    target.mmNoPaddingCardViewBottom = null;
    target.mViewProgress = null;
  }
}
