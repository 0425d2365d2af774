/*
 * Fills the friend settings screen's toolbar and three switches from its root view, and later
 * clears them. The constructor must run before unbind, and unbind works once.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMNotificationSettingFriendActivity_ViewBinding implements Unbinder {
  public MMNotificationSettingFriendActivity target;

  @UiThread
  public MMNotificationSettingFriendActivity_ViewBinding(
      MMNotificationSettingFriendActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by its id as written in the layout and casts it to the field's
    // type. A missing view raises an error naming the quoted field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwitchNotificationFriendChat = Utils.findRequiredViewAsType(source, R.id.switch_notification_friend_chat, "field 'mSwitchNotificationFriendChat'", Switch.class);
    target.mSwitchNotificationFriendFollow = Utils.findRequiredViewAsType(source, R.id.switch_notification_firend_follow, "field 'mSwitchNotificationFriendFollow'", Switch.class);
    target.mSwitchNotificationFriendMessageRoom = Utils.findRequiredViewAsType(source, R.id.switch_notification_friend_message_room, "field 'mSwitchNotificationFriendMessageRoom'", Switch.class);
  }

  @Override
  public void unbind() {
    MMNotificationSettingFriendActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this binding's references to the activity's views.
    target.mToolbar = null;
    target.mSwitchNotificationFriendChat = null;
    target.mSwitchNotificationFriendFollow = null;
    target.mSwitchNotificationFriendMessageRoom = null;
  }
}
