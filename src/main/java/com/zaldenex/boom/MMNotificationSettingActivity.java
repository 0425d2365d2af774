/*
 * Shows and edits the user's notification settings. onCreate sets up the toolbar and calls
 * loadConfig, which fetches the config while a progress view is visible. On success the config is
 * stored and updateViews sets the switches. On failure the screen closes. Each switch change
 * writes 1 or 0 into the shared notificationConfig and sends the whole object through saveConfig.
 * The friend, post and tag buttons pass the same config to their screens.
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
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.BaseApiResult;
import com.zaldenex.boom.model.MDNotificationConfig;
import com.zaldenex.boom.model.output.MDONotificationEdit;

import app.network.ApiResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import logging.Logger2;

public class MMNotificationSettingActivity extends BaseRewardActivity {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.switch_notification_all) Switch mSwitchNotificationAll;
  @BindView(R.id.switch_notification_group_invite) Switch mSwitchNotificationGroupInvite;
  @BindView(R.id.switch_notification_violation) Switch mSwitchNotificationViolation;
  @BindView(R.id.mmNoPaddingCardViewTop) MMNoPaddingCardView mmNoPaddingCardViewTop;
  @BindView(R.id.mmNoPaddingCardViewBottom) MMNoPaddingCardView mmNoPaddingCardViewBottom;
  @BindView(R.id.view_progress) View mViewProgress;

  /**
   * Stays null until loadConfig succeeds. Every handler and the go methods read it, and the go
   * methods pass it on as it is.
   */
  public MDNotificationConfig notificationConfig;

  /**
   * The master switch also shows or hides both cards. Turning it off hides them, and the config is
   * still sent.
   */
  private void onNotificationChanged(CompoundButton compoundButton, boolean isChecked) {
    notificationConfig.setNotification(isChecked ? 1 : 0);
    saveConfig();
    mmNoPaddingCardViewTop.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    mmNoPaddingCardViewBottom.setVisibility(isChecked ? View.VISIBLE : View.GONE);
  }

  private void onGroupInviteChanged(CompoundButton compoundButton, boolean isChecked) {
    notificationConfig.setGroup_invite(isChecked ? 1 : 0);
    saveConfig();
  }

  private void onViolationChanged(CompoundButton compoundButton, boolean isChecked) {
    notificationConfig.setViolation(isChecked ? 1 : 0);
    saveConfig();
  }

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, MMNotificationSettingActivity.class);
    activity.startActivity(intent);
  }

  /**
   * The whole config is sent, not just the changed field. Success only logs, and errors go to
   * ApiResultObserver's own handling.
   */
  public final void saveConfig() {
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

  public final void loadConfig() {
    MMAPI.getEndpointInstance().getNotificationConfig()
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe(this::showProgress)
      .doFinally(this::hideProgress)
      .subscribe(new ApiResultObserver() {
        public void onLoaded(APIObjectResultKT apiResult) {
          notificationConfig = (MDNotificationConfig) apiResult.getData();
          updateViews();
        }

        @Override
        public void onError(Throwable exp) {
          // A failed load closes the screen before the base error handling runs, so the user never
          // sees switches without a config.
          finish();
          super.onError(exp);
        }

        @Override
        public void handleSuccess(BaseApiResult result) {
          onLoaded((APIObjectResultKT) result);
        }
      });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mmnotification_setting);
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    loadConfig();
    mToolbar.setNavigationOnClickListener(this::onNavigationClick);
  }

  public final void updateViews() {
    // Only the value 1 shows a switch as on; 0 or any other value shows it off.
    mSwitchNotificationAll.setChecked(notificationConfig.getNotification() == 1);
    mSwitchNotificationGroupInvite.setChecked(notificationConfig.getGroup_invite() == 1);
    mSwitchNotificationViolation.setChecked(notificationConfig.getViolation() == 1);
    mmNoPaddingCardViewTop.setVisibility(notificationConfig.getNotification() == 1 ? View.VISIBLE : View.GONE);
    mmNoPaddingCardViewBottom.setVisibility(notificationConfig.getNotification() == 1 ? View.VISIBLE : View.GONE);

    // Listeners are attached only after setChecked. Attaching them first would make the initial
    // setChecked calls fire handlers and send the config back on every load.
    mSwitchNotificationAll.setOnCheckedChangeListener(this::onNotificationChanged);
    mSwitchNotificationGroupInvite.setOnCheckedChangeListener(this::onGroupInviteChanged);
    mSwitchNotificationViolation.setOnCheckedChangeListener(this::onViolationChanged);
  }

  private void showProgress(Disposable d) {
    mViewProgress.setVisibility(View.VISIBLE);
  }

  private void hideProgress() {
    mViewProgress.setVisibility(View.GONE);
  }

  private void onNavigationClick(View view) {
    finish();
  }

  public void goNotificationFriend(View view) {
    // Passes the config loaded here. That config is null if loadConfig has not yet succeeded.
    MMNotificationSettingFriendActivity.start(this, notificationConfig);
  }

  public void goNotificationSettingPost(View view) {
    MMNotificationSettingPostActivity.start(this, notificationConfig);
  }

  public void goNotificationTag(View view) {
    MMNotificationSettingTagActivity.start(this, notificationConfig);
  }
}
