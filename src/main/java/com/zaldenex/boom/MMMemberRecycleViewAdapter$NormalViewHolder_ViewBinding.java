/*
 * Binds a NormalViewHolder's fields to views inside its row. The constructor looks up each of the
 * fifteen ids in the row view and stores the result in the matching field, and unbind clears them
 * all again. ButterKnife.bind in the holder's constructor locates this class by its name, so the
 * name has to track the holder's class.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMUserPhotoView;

import butterknife.internal.Utils;

public class MMMemberRecycleViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  public MMMemberRecycleViewAdapter.NormalViewHolder target;

  @UiThread
  public MMMemberRecycleViewAdapter$NormalViewHolder_ViewBinding(
      MMMemberRecycleViewAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the row, so every layout inflated
    // in onCreateViewHolder must contain all fifteen ids; the description string names the field
    // in that error.
    target.mTextViewTagName = Utils.findRequiredViewAsType(source, R.id.textView_tagName, "field 'mTextViewTagName'", TextView.class);
    target.mmUserPhotoView = Utils.findRequiredViewAsType(source, R.id.mmUserPhotoView, "field 'mmUserPhotoView'", MMUserPhotoView.class);
    target.mTextViewUserName = Utils.findRequiredViewAsType(source, R.id.textView_userName, "field 'mTextViewUserName'", TextView.class);
    target.mTextViewUserLevel = Utils.findRequiredViewAsType(source, R.id.textView_userLevel, "field 'mTextViewUserLevel'", TextView.class);
    target.mTextViewUserInfo = Utils.findRequiredViewAsType(source, R.id.textView_userInfo, "field 'mTextViewUserInfo'", TextView.class);
    // The remaining views are kept as plain View, so only the lookup applies to them, with no type
    // check.
    target.mViewApplyOperation = Utils.findRequiredView(source, R.id.view_apply_operation, "field 'mViewApplyOperation'");
    target.mViewApplyAllow = Utils.findRequiredView(source, R.id.view_allow, "field 'mViewApplyAllow'");
    target.mViewApplyRefuse = Utils.findRequiredView(source, R.id.view_refuse, "field 'mViewApplyRefuse'");
    target.mViewFollowOperation = Utils.findRequiredView(source, R.id.view_follow_operation, "field 'mViewFollowOperation'");
    target.mViewFollow = Utils.findRequiredView(source, R.id.textView_follow, "field 'mViewFollow'");
    target.mViewFollowed = Utils.findRequiredView(source, R.id.textView_followed, "field 'mViewFollowed'");
    target.mViewBlockOperation = Utils.findRequiredView(source, R.id.view_block_operation, "field 'mViewBlockOperation'");
    target.mViewUnblock = Utils.findRequiredView(source, R.id.textView_unblock, "field 'mViewUnblock'");
    target.mViewPostBlockOperation = Utils.findRequiredView(source, R.id.view_post_block_operation, "field 'mViewPostBlockOperation'");
    target.mViewUnblockFromPost = Utils.findRequiredView(source, R.id.textView_unblock_from_post, "field 'mViewUnblockFromPost'");
  }

  @Override
  public void unbind() {
    MMMemberRecycleViewAdapter.NormalViewHolder target = this.target;
    // The target is read and the field cleared first, so a repeat call fails here instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mTextViewTagName = null;
    target.mmUserPhotoView = null;
    target.mTextViewUserName = null;
    target.mTextViewUserLevel = null;
    target.mTextViewUserInfo = null;
    target.mViewApplyOperation = null;
    target.mViewApplyAllow = null;
    target.mViewApplyRefuse = null;
    target.mViewFollowOperation = null;
    target.mViewFollow = null;
    target.mViewFollowed = null;
    target.mViewBlockOperation = null;
    target.mViewUnblock = null;
    target.mViewPostBlockOperation = null;
    target.mViewUnblockFromPost = null;
  }
}
