/*
 * Binds the tag settings screen's toolbar and two switches by id into its fields, and unbind()
 * nulls them again. Each lookup throws, naming the field, if the view is missing or has another
 * type.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMNotificationSettingTagActivity_ViewBinding implements Unbinder {
  public MMNotificationSettingTagActivity target;

  @UiThread
  public MMNotificationSettingTagActivity_ViewBinding(MMNotificationSettingTagActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwitchNotificationPostTag = Utils.findRequiredViewAsType(source, R.id.switch_notification_post_tag, "field 'mSwitchNotificationPostTag'", Switch.class);
    target.mSwitchNotificationCommentTag = Utils.findRequiredViewAsType(source, R.id.switch_notification_comment_tag, "field 'mSwitchNotificationCommentTag'", Switch.class);
  }

  @Override
  public void unbind() {
    MMNotificationSettingTagActivity target = this.target;
    // target is nulled before the fields, so a second unbind() throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwitchNotificationPostTag = null;
    target.mSwitchNotificationCommentTag = null;
  }
}
