/*
 * Shows five on/off switches for post-related notification settings and sends the whole
 * notification config to the server after every change. start() hands the config and its post
 * section to the new screen through static fields, and onCreate copies them into instance fields.
 * initSwitches fills the switches from the post values before it wires their listeners. Each
 * listener writes 1 or 0 into post and calls saveSettings, which builds an edit from config and
 * sends it.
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
import com.zaldenex.boom.model.MDNotificationConfig;
import com.zaldenex.boom.model.MDNotificationPost;
import com.zaldenex.boom.model.output.MDONotificationEdit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiResultObserver;

import logging.Logger2;

public class MMNotificationSettingPostActivity extends BaseRewardActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.switch_notification_post_message)
    Switch mSwitchNotificationPostMessage;
    @BindView(R.id.switch_notification_post_money)
    Switch mSwitchNotificationPostMoney;
    @BindView(R.id.switch_notification_comment_message)
    Switch mSwitchNotificationCommentMessage;
    @BindView(R.id.switch_notification_post_like)
    Switch mSwitchNotificationPostLike;
    @BindView(R.id.switch_notification_comment_like)
    Switch mSwitchNotificationCommentLike;

    /**
     * config is what saveSettings sends; post is the section the switches edit, taken from
     * config.getPost() in start().
     */
    public MDNotificationConfig config;
    public MDNotificationPost post;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmnotification_setting_post);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The config and post arrive through static fields set by start(); they stay set until the
        // screen finishes (onDestroy), so a screen rebuilt after a configuration change finds them
        // and a later launch without start() sees null instead of stale objects.
        config = pendingConfig;
        post = pendingPost;

        // Returning right after finish() keeps initSwitches from reading a null post, so a screen
        // opened without start() just closes.
        if (config == null || post == null) {
            finish();
            return;
        }

        initSwitches();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            pendingConfig = null;
            pendingPost = null;
        }
    }

    private void onPostMessageChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle maps checked to 1 and unchecked to 0 and sends its own request at once.
        // Nothing here waits for or cancels an earlier request, so three quick flips send three
        // edits.
        post.setPost_message(isChecked ? 1 : 0);
        saveSettings();
    }

    private void onPostMoneyChanged(CompoundButton buttonView, boolean isChecked) {
        post.setPost_money(isChecked ? 1 : 0);
        saveSettings();
    }

    private void onCommentMessageChanged(CompoundButton buttonView, boolean isChecked) {
        post.setComment_message(isChecked ? 1 : 0);
        saveSettings();
    }

    private void onPostLikeChanged(CompoundButton buttonView, boolean isChecked) {
        post.setPost_like(isChecked ? 1 : 0);
        saveSettings();
    }

    private void onCommentLikeChanged(CompoundButton buttonView, boolean isChecked) {
        post.setComment_like(isChecked ? 1 : 0);
        saveSettings();
    }

    /**
     * These are shared by every instance, so a second start() before the first screen reads them
     * overwrites both.
     */
    public static MDNotificationConfig pendingConfig;
    public static MDNotificationPost pendingPost;

    /**
     * config must be non-null because getPost() is called on it here. The pair is stored before
     * startActivity, so it is in place when onCreate runs.
     */
    public static void start(Activity activity, MDNotificationConfig config) {
        Intent intent = new Intent(activity, MMNotificationSettingPostActivity.class);
        pendingConfig = config;
        pendingPost = config.getPost();
        activity.startActivity(intent);
    }

    /**
     * The request carries the full config rather than only the switch that changed. Only success
     * is handled here, by a log line, and the switches are not reverted or refreshed from the
     * result.
     */
    public final void saveSettings() {
        MDONotificationEdit edit = new MDONotificationEdit(config);
        MMAPI.getEndpointInstance()
                .NotificationEdit(edit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResultObserver<APIArrayResultKT>() {
                    @Override
                    public void handleSuccess(APIArrayResultKT result) {
                        Logger2.log("switch!");
                    }
                });
    }

    public final void initSwitches() {
        // Only a stored 1 counts as on, so 0, 2 or any other value leaves the switch off.
        mSwitchNotificationPostMessage.setChecked(post.getPost_message() == 1);
        mSwitchNotificationPostMoney.setChecked(post.getPost_money() == 1);
        mSwitchNotificationCommentMessage.setChecked(post.getComment_message() == 1);
        mSwitchNotificationPostLike.setChecked(post.getPost_like() == 1);
        mSwitchNotificationCommentLike.setChecked(post.getComment_like() == 1);

        // Listeners go on after setChecked so that filling the switches does not trigger five
        // saves. Swapping these two blocks would send an edit for every switch each time the
        // screen opens.
        mSwitchNotificationPostMessage.setOnCheckedChangeListener(this::onPostMessageChanged);
        mSwitchNotificationPostMoney.setOnCheckedChangeListener(this::onPostMoneyChanged);
        mSwitchNotificationCommentMessage.setOnCheckedChangeListener(this::onCommentMessageChanged);
        mSwitchNotificationPostLike.setOnCheckedChangeListener(this::onPostLikeChanged);
        mSwitchNotificationCommentLike.setOnCheckedChangeListener(this::onCommentLikeChanged);
    }

}
