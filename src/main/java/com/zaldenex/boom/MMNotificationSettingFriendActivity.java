/*
 * Edits the friend-related notification switches. start puts a config and its friends part into
 * static slots. onCreate copies both into instance fields and closes the screen if either is
 * missing. Each switch change writes 1 or 0 into friend, and saveFriend then sends the whole
 * notificationConfig. onDestroy clears the slots only when the screen is really finishing.
 */
package com.zaldenex.boom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.api.BaseRewardActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.BaseApiResult;
import com.zaldenex.boom.model.MDNotificationConfig;
import com.zaldenex.boom.model.MDNotificationFriend;
import com.zaldenex.boom.model.output.MDONotificationEdit;

import app.network.ApiResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

import logging.Logger2;

public class MMNotificationSettingFriendActivity extends BaseRewardActivity {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.switch_notification_friend_chat) Switch mSwitchNotificationFriendChat;
  @BindView(R.id.switch_notification_firend_follow) Switch mSwitchNotificationFriendFollow;
  @BindView(R.id.switch_notification_friend_message_room) Switch mSwitchNotificationFriendMessageRoom;

  public MDNotificationConfig notificationConfig;
  /**
   * Taken from the config's getFriends in start. Toggles edit this object, while saveFriend sends
   * notificationConfig.
   */
  public MDNotificationFriend friend;

  private void onChatChanged(CompoundButton compoundButton, boolean isChecked) {
    friend.setFriend_chat(isChecked?1:0);
    saveFriend();
  }

  private void onFollowChanged(CompoundButton compoundButton, boolean isChecked) {
    friend.setFriend_follow(isChecked?1:0);
    saveFriend();
  }

  private void onMessageRoomChanged(CompoundButton compoundButton, boolean isChecked) {
    friend.setFirend_message_room(isChecked?1:0);
    saveFriend();
  }

  /**
   * Handoff slots set by start and cleared when the screen finishes; the two objects are passed
   * through statics, not through the intent.
   */
  public static MDNotificationConfig pendingConfig;
  public static MDNotificationFriend pendingFriend;

  /**
   * The config must be non-null, because getFriends is called on it here. A later start overwrites
   * both slots.
   */
  public static void start(Activity activity, MDNotificationConfig config) {
    Intent intent = new Intent(activity, MMNotificationSettingFriendActivity.class);
    pendingConfig = config;
    pendingFriend = config.getFriends();
    activity.startActivity(intent);
  }

  /**
   * The whole config object is sent, and success only logs.
   */
  public final void saveFriend() {
    MMAPI.getEndpointInstance().NotificationEdit(new MDONotificationEdit(notificationConfig))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new ApiResultObserver() {
        public void onSaved(APIArrayResultKT apiResult) {
          Logger2.log("switch!");
        }

        @Override
        public void handleSuccess(BaseApiResult result) {
          onSaved((APIArrayResultKT) result);
        }
      });
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mmnotification_setting_friend);
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // The slots stay set until the screen finishes, so a screen rebuilt after a configuration
    // change finds them; one rebuilt without start, for example after the process is restarted,
    // finds them empty and closes.
    notificationConfig = pendingConfig;
    friend = pendingFriend;
    // Both are needed, because bindViews reads friend and the save sends notificationConfig.
    if (!(notificationConfig != null && friend != null)) {
      finish();
      return;
    }

    bindViews();
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // isFinishing is false when the activity is destroyed for a configuration change, which keeps
    // the slots for the rebuilt instance.
    if (isFinishing()) {
      pendingConfig = null;
      pendingFriend = null;
    }
  }

  /**
   * The checked states are set before the listeners are attached. Otherwise setting them would
   * fire saves on every open.
   */
  public final void bindViews() {
    mSwitchNotificationFriendChat.setChecked(friend.getFriend_chat() == 1);
    mSwitchNotificationFriendFollow.setChecked(friend.getFriend_follow() == 1);
    mSwitchNotificationFriendMessageRoom.setChecked(friend.getFirend_message_room() == 1);
    mSwitchNotificationFriendChat.setOnCheckedChangeListener(this::onChatChanged);
    mSwitchNotificationFriendFollow.setOnCheckedChangeListener(this::onFollowChanged);
    mSwitchNotificationFriendMessageRoom.setOnCheckedChangeListener(this::onMessageRoomChanged);
  }
}
