/*
 * Connects MMGroupSettingActivity's view fields to its layout and later releases them. The
 * constructor searches source once for every id and writes each result straight onto the activity.
 * unbind nulls the same nineteen fields and may run only once. No lookup here throws for a missing
 * id, so any code reading these fields must allow for null in each of them.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

/**
 * The @BindView fields of MMGroupSettingActivity (a Kotlin class, so nothing generates this). The
 * lookups are optional: a view missing from activity_group_more leaves its field null.
 */
public class MMGroupSettingActivity_ViewBinding implements Unbinder {
  public MMGroupSettingActivity target;

  @UiThread
  public MMGroupSettingActivity_ViewBinding(MMGroupSettingActivity target, View source) {
    // target is kept only so that unbind can reach the activity again.
    this.target = target;

    // findOptionalViewAsType also casts the found view to TextView. A view of another class under
    // this id therefore fails here rather than where the field is used.
    target.mTextViewGroupPrivacy = Utils.findOptionalViewAsType(source, R.id.text_view_group_privacy, "field 'mTextViewGroupPrivacy'", TextView.class);
    target.mTextViewGroupThreshold = Utils.findOptionalViewAsType(source, R.id.text_view_group_threshold, "field 'mTextViewGroupThreshold'", TextView.class);
    target.mTextViewJoinNeedApprove = Utils.findOptionalViewAsType(source, R.id.text_view_join_need_approve, "field 'mTextViewJoinNeedApprove'", TextView.class);
    target.mTextViewWhoCanInvite = Utils.findOptionalViewAsType(source, R.id.text_view_who_can_invite, "field 'mTextViewWhoCanInvite'", TextView.class);
    target.mTextViewWhoCanManageMember = Utils.findOptionalViewAsType(source, R.id.text_view_who_can_manage_member, "field 'mTextViewWhoCanManageMember'", TextView.class);
    target.mTextViewWhoCanAddPost = Utils.findOptionalViewAsType(source, R.id.text_view_who_can_add_post, "field 'mTextViewWhoCanAddPost'", TextView.class);
    target.mTextViewWhoCanAddVideo = Utils.findOptionalViewAsType(source, R.id.text_view_who_can_add_video, "field 'mTextViewWhoCanAddVideo'", TextView.class);
    // The frames and rows from here on are typed only as View, so any view class under these ids
    // is accepted.
    target.mViewDeleteGroup = Utils.findOptionalViewAsType(source, R.id.view_delete_group, "field 'mViewDeleteGroup'", View.class);
    target.mViewGroupProfileFrame = Utils.findOptionalViewAsType(source, R.id.view_group_profile_frame, "field 'mViewGroupProfileFrame'", View.class);
    target.mViewMemberAuthFrame = Utils.findOptionalViewAsType(source, R.id.view_member_auth_frame, "field 'mViewMemberAuthFrame'", View.class);
    target.mViewMemberFrame = Utils.findOptionalViewAsType(source, R.id.view_member_frame, "field 'mViewMemberFrame'", View.class);
    target.mViewPostSetting = Utils.findOptionalViewAsType(source, R.id.view_post_setting, "field 'mViewPostSetting'", View.class);
    target.mViewPostSettingFrame = Utils.findOptionalViewAsType(source, R.id.view_post_setting_frame, "field 'mViewPostSettingFrame'", View.class);
    target.mViewPostSettingSubFrame = Utils.findOptionalViewAsType(source, R.id.view_post_setting_sub_frame, "field 'mViewPostSettingSubFrame'", View.class);
    target.mViewPostShareSetting = Utils.findOptionalViewAsType(source, R.id.view_post_share_setting, "field 'mViewPostShareSetting'", View.class);
    target.mViewPostUnlockSetting = Utils.findOptionalViewAsType(source, R.id.view_post_unlock_setting, "field 'mViewPostUnlockSetting'", View.class);
    target.mViewPostVideoSetting = Utils.findOptionalViewAsType(source, R.id.view_post_video_setting, "field 'mViewPostVideoSetting'", View.class);
    target.mViewGroupThreshold = Utils.findOptionalViewAsType(source, R.id.view_group_threshold, "field 'mViewGroupThreshold'", View.class);
    // A view under this id must be an androidx Toolbar for the cast to succeed.
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // Taking a local copy lets this.target be cleared before the activity's fields are, so a
    // repeated unbind finds null and throws.
    MMGroupSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here. A field added there without a matching
    // line here keeps its view referenced after unbind.
    target.mTextViewGroupPrivacy = null;
    target.mTextViewGroupThreshold = null;
    target.mTextViewJoinNeedApprove = null;
    target.mTextViewWhoCanInvite = null;
    target.mTextViewWhoCanManageMember = null;
    target.mTextViewWhoCanAddPost = null;
    target.mTextViewWhoCanAddVideo = null;
    target.mViewDeleteGroup = null;
    target.mViewGroupProfileFrame = null;
    target.mViewMemberAuthFrame = null;
    target.mViewMemberFrame = null;
    target.mViewPostSetting = null;
    target.mViewPostSettingFrame = null;
    target.mViewPostSettingSubFrame = null;
    target.mViewPostShareSetting = null;
    target.mViewPostUnlockSetting = null;
    target.mViewPostVideoSetting = null;
    target.mViewGroupThreshold = null;
    target.mToolbar = null;
  }
}
