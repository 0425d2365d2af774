/*
 * Follows the same flow as the post settings screen, but for two tag-notification switches.
 * start() parks the config and its tag section in statics, onCreate takes them, and initSwitches
 * fills and wires the switches. Each change writes 1 or 0 into tag and sends the whole config
 * through saveSettings.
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
import com.zaldenex.boom.model.MDNotificationTag;
import com.zaldenex.boom.model.output.MDONotificationEdit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiResultObserver;

import logging.Logger2;

public class MMNotificationSettingTagActivity extends BaseRewardActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.switch_notification_post_tag)
    Switch mSwitchNotificationPostTag;
    @BindView(R.id.switch_notification_comment_tag)
    Switch mSwitchNotificationCommentTag;

    /**
     * tag is the part the switches change; config is what gets sent.
     */
    public MDNotificationConfig config;
    public MDNotificationTag tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmnotification_setting_tag);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Takes the statics filled by start(); onDestroy clears them once the screen finishes, so
        // a screen rebuilt after a configuration change still finds them and a later launch does
        // not reuse them.
        config = pendingConfig;
        tag = pendingTag;

        // Without both objects the screen closes before initSwitches would dereference tag.
        if (config == null || tag == null) {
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
            pendingTag = null;
        }
    }

    private void onPostTagChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked becomes 1 and unchecked 0, and each flip sends an edit right away.
        tag.setPost_tag(isChecked ? 1 : 0);
        saveSettings();
    }

    private void onCommentTagChanged(CompoundButton buttonView, boolean isChecked) {
        tag.setComment_tag(isChecked ? 1 : 0);
        saveSettings();
    }

    /**
     * These are static so they outlive the gap between start() and onCreate, and one pair serves
     * every instance.
     */
    public static MDNotificationConfig pendingConfig;
    public static MDNotificationTag pendingTag;

    public static void start(Activity activity, MDNotificationConfig config) {
        Intent intent = new Intent(activity, MMNotificationSettingTagActivity.class);
        pendingConfig = config;
        // This is read once here, so config must be non-null.
        pendingTag = config.getTag();
        activity.startActivity(intent);
    }

    /**
     * The edit is built from config, so every setting in it is sent, not only the tag values. The
     * only reaction is a log line on success.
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
        // A value of 1 shows on, and anything else shows off.
        mSwitchNotificationPostTag.setChecked(tag.getPost_tag() == 1);
        mSwitchNotificationCommentTag.setChecked(tag.getComment_tag() == 1);
        // The listeners are wired after setChecked so the initial fill does not send two saves.
        mSwitchNotificationPostTag.setOnCheckedChangeListener(this::onPostTagChanged);
        mSwitchNotificationCommentTag.setOnCheckedChangeListener(this::onCommentTagChanged);
    }
}
