/*
 * Connects MMNotificationSettingPostActivity's annotated fields to views in its layout. The
 * constructor looks up the toolbar and five switches by id and casts them, and unbind() clears the
 * same fields. ButterKnife's findRequiredViewAsType throws if a view is missing or has another
 * type, and it names the field from the quoted string.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMNotificationSettingPostActivity_ViewBinding implements Unbinder {
  public MMNotificationSettingPostActivity target;

  @UiThread
  public MMNotificationSettingPostActivity_ViewBinding(MMNotificationSettingPostActivity target,
      View source) {
    this.target = target;

    // This runs during ButterKnife.bind in onCreate, before the activity touches any of these
    // views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwitchNotificationPostMessage = Utils.findRequiredViewAsType(source, R.id.switch_notification_post_message, "field 'mSwitchNotificationPostMessage'", Switch.class);
    target.mSwitchNotificationPostMoney = Utils.findRequiredViewAsType(source, R.id.switch_notification_post_money, "field 'mSwitchNotificationPostMoney'", Switch.class);
    target.mSwitchNotificationCommentMessage = Utils.findRequiredViewAsType(source, R.id.switch_notification_comment_message, "field 'mSwitchNotificationCommentMessage'", Switch.class);
    target.mSwitchNotificationPostLike = Utils.findRequiredViewAsType(source, R.id.switch_notification_post_like, "field 'mSwitchNotificationPostLike'", Switch.class);
    target.mSwitchNotificationCommentLike = Utils.findRequiredViewAsType(source, R.id.switch_notification_comment_like, "field 'mSwitchNotificationCommentLike'", Switch.class);
  }

  @Override
  public void unbind() {
    MMNotificationSettingPostActivity target = this.target;
    // unbind() may run only once per binding. target is cleared first, so a second call throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwitchNotificationPostMessage = null;
    target.mSwitchNotificationPostMoney = null;
    target.mSwitchNotificationCommentMessage = null;
    target.mSwitchNotificationPostLike = null;
    target.mSwitchNotificationCommentLike = null;
  }
}
