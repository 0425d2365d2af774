/*
 * Connects the widgets inside an MMPostView's layout to fields of that view, and later releases
 * them. The constructor searches the given source view once and fills each field of target in
 * turn. unbind clears the same fields in the same order. The two lists must stay in step: a field
 * added to the constructor but not to unbind keeps its widget referenced after unbinding. unbind
 * may run only once per instance, and a null target marks the binding as spent.
 */
package com.zaldenex.boom.custom_view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import eightbitlab.com.blurview.BlurView;

import media.PostMediaView;

import butterknife.internal.Utils;

/**
 * Implements Butter Knife's Unbinder, so the owner can keep this object and release every binding
 * with a single call.
 */
public final class MMPostView_ViewBinding implements Unbinder {
  /**
   * The view whose fields are filled. It is kept until unbind so those fields can be cleared, and
   * set to null there to mark the binding as spent.
   */
  public MMPostView target;

  /**
   * Runs on the UI thread after source has its layout inflated, since each lookup searches
   * source's current view tree. A required lookup throws IllegalStateException naming the quoted
   * field when its id is absent or the view has another class. Fields assigned before the failing
   * line stay set; later ones stay untouched.
   */
  @UiThread
  public MMPostView_ViewBinding(MMPostView target, View source) {
    this.target = target;

    // Plain findViewById marks an optional widget. If the layout has no view_top, mViewTop is
    // null. Code using it, and the similar share, like, reward, comment, more, expired-time,
    // charity and group rows below, must check for null first.
    target.mViewTop = source.findViewById(R.id.view_top);
    target.mmUserHeaderView = Utils.findRequiredViewAsType(source, R.id.mmUserHeaderView, "field 'mmUserHeaderView'", MMUserHeaderView.class);
    target.mMediaView = Utils.findRequiredViewAsType(source, R.id.mediaView, "field 'mMediaView'", PostMediaView.class);
    // The typed lookup casts to the custom class. A layout that swaps in a plain TextView here
    // makes binding throw at once rather than failing later in use.
    target.mTextViewPostContentPreview = Utils.findRequiredViewAsType(source, R.id.textView_postContentPreview, "field 'mTextViewPostContentPreview'", EllipsizingTextView.class);
    target.mPostContentUrlPreviewView = Utils.findRequiredViewAsType(source, R.id.textView_postContent, "field 'mPostContentUrlPreviewView'", MMPostContentUrlPreviewView.class);
    target.mTextViewLikeCount = Utils.findRequiredViewAsType(source, R.id.textView_LikeCount, "field 'mTextViewLikeCount'", TextView.class);
    target.mTextViewUserCommentCount = Utils.findRequiredViewAsType(source, R.id.textView_commentCount, "field 'mTextViewUserCommentCount'", TextView.class);
    target.mViewShare = source.findViewById(R.id.ViewShare);
    target.mViewLike = source.findViewById(R.id.ViewLike);
    target.mTextViewLike = source.findViewById(R.id.textView_Like);
    target.mViewReward = source.findViewById(R.id.ViewReward);
    target.mViewComment = source.findViewById(R.id.ViewComment);
    target.mViewMore = source.findViewById(R.id.ViewMore);
    target.mTextViewReferenceReplyCount = Utils.findRequiredViewAsType(source, R.id.textView_referenceReplyCount, "field 'mTextViewReferenceReplyCount'", TextView.class);
    target.mViewExpiredTime = source.findViewById(R.id.ViewExpiredTime);
    target.mRatioRelativeLayout = Utils.findRequiredViewAsType(source, R.id.ratioRelativeLayout, "field 'mRatioRelativeLayout'", RelativeLayout.class);
    target.mTextViewRewarded = Utils.findRequiredViewAsType(source, R.id.textView_rewarded, "field 'mTextViewRewarded'", TextView.class);
    target.mmPostReferenceView = Utils.findRequiredViewAsType(source, R.id.MMPostReferenceView, "field 'mmPostReferenceView'", MMPostReferenceView.class);
    target.mTextViewViewOnMap = Utils.findRequiredViewAsType(source, R.id.textView_viewOnMap, "field 'mTextViewViewOnMap'", TextView.class);
    target.mTextViewReportCount = Utils.findRequiredViewAsType(source, R.id.textView_reportCount, "field 'mTextViewReportCount'", TextView.class);
    // Field and id names differ here: the view with id mmUserPhotoView fills
    // mmUserPhotoReportView, and textView_userName on the next line fills mTextViewReportUserName.
    // Search by id, not by field name, when editing the layout.
    target.mmUserPhotoReportView = Utils.findRequiredViewAsType(source, R.id.mmUserPhotoView, "field 'mmUserPhotoReportView'", MMUserPhotoView.class);
    target.mTextViewReportUserName = Utils.findRequiredViewAsType(source, R.id.textView_userName, "field 'mTextViewReportUserName'", TextView.class);
    target.mButtonSkip = Utils.findRequiredViewAsType(source, R.id.button_skip, "field 'mButtonSkip'", Button.class);
    target.mTextViewHeatMapPostTime = Utils.findRequiredViewAsType(source, R.id.textView_heatMapPostTime, "field 'mTextViewHeatMapPostTime'", TextView.class);
    target.mViewCharityLocation = source.findViewById(R.id.view_charityLocation);
    target.mTextViewCharityLocation = Utils.findRequiredViewAsType(source, R.id.textView_charityLocation, "field 'mTextViewCharityLocation'", TextView.class);
    target.mViewCharityTime = source.findViewById(R.id.view_charityTime);
    target.mTextViewCharityTime = Utils.findRequiredViewAsType(source, R.id.textView_charityTime, "field 'mTextViewCharityTime'", TextView.class);
    target.mViewCharityGoods = source.findViewById(R.id.view_charityGoods);
    target.mTextViewCharityGoods = Utils.findRequiredViewAsType(source, R.id.textView_charityGoods, "field 'mTextViewCharityGoods'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTextViewTitle'", TextView.class);
    target.mSpaceTitle = Utils.findRequiredViewAsType(source, R.id.space_title, "field 'mSpaceTitle'", Space.class);
    target.mTextViewActivityTitle = Utils.findRequiredViewAsType(source, R.id.textView_activityTitle, "field 'mTextViewActivityTitle'", TextView.class);
    target.mImageViewActivityBackground = Utils.findRequiredViewAsType(source, R.id.imageView_activityBackground, "field 'mImageViewActivityBackground'", ImageView.class);
    // BlurView comes from a third-party library. The type check treats it like the platform
    // widgets, so the layout must use that exact class or a subclass.
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.blurView, "field 'mBlurView'", BlurView.class);
    target.mFrameLayout_BlurView = Utils.findRequiredViewAsType(source, R.id.frameLayout_BlurView, "field 'mFrameLayout_BlurView'", FrameLayout.class);
    target.mTextViewUnlockTotal = Utils.findRequiredViewAsType(source, R.id.textView_unlock_total, "field 'mTextViewUnlockTotal'", TextView.class);
    target.mLinearLayoutUnlock = Utils.findRequiredViewAsType(source, R.id.linearLayout_unlock, "field 'mLinearLayoutUnlock'", LinearLayout.class);
    target.mTextViewGoUnlock = Utils.findRequiredViewAsType(source, R.id.textView_go_unlock, "field 'mTextViewGoUnlock'", TextView.class);
    // Id textView_costed is bound to mTextViewUnlockCosted, another pair whose names don't match
    // one to one.
    target.mTextViewUnlockCosted = Utils.findRequiredViewAsType(source, R.id.textView_costed, "field 'mTextViewUnlockCosted'", TextView.class);
    target.mTextViewBlurEnable = Utils.findRequiredViewAsType(source, R.id.textView_blurEnable, "field 'mTextViewBlurEnable'", TextView.class);
    target.mViewGoToGroup = source.findViewById(R.id.view_goToGroup);
    target.mTextViewFollow = Utils.findRequiredViewAsType(source, R.id.textView_follow, "field 'mTextViewFollow'", TextView.class);
  }

  /**
   * Throws on a second call, because the first one clears target. A caller that may unbind from
   * more than one path must keep its own flag, or drop this object after the first call.
   */
  @Override
  public void unbind() {
    MMPostView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, which is what makes any later call fail the check
    // above.
    this.target = null;

    // Every field set in the constructor is nulled here, optional ones included. Code that touches
    // these widgets after unbind sees null.
    target.mViewTop = null;
    target.mmUserHeaderView = null;
    target.mMediaView = null;
    target.mTextViewPostContentPreview = null;
    target.mPostContentUrlPreviewView = null;
    target.mTextViewLikeCount = null;
    target.mTextViewUserCommentCount = null;
    target.mViewShare = null;
    target.mViewLike = null;
    target.mTextViewLike = null;
    target.mViewReward = null;
    target.mViewComment = null;
    target.mViewMore = null;
    target.mTextViewReferenceReplyCount = null;
    target.mViewExpiredTime = null;
    target.mRatioRelativeLayout = null;
    target.mTextViewRewarded = null;
    target.mmPostReferenceView = null;
    target.mTextViewViewOnMap = null;
    target.mTextViewReportCount = null;
    target.mmUserPhotoReportView = null;
    target.mTextViewReportUserName = null;
    target.mButtonSkip = null;
    target.mTextViewHeatMapPostTime = null;
    target.mViewCharityLocation = null;
    target.mTextViewCharityLocation = null;
    target.mViewCharityTime = null;
    target.mTextViewCharityTime = null;
    target.mViewCharityGoods = null;
    target.mTextViewCharityGoods = null;
    target.mTextViewTitle = null;
    target.mSpaceTitle = null;
    target.mTextViewActivityTitle = null;
    target.mImageViewActivityBackground = null;
    target.mBlurView = null;
    target.mFrameLayout_BlurView = null;
    target.mTextViewUnlockTotal = null;
    target.mLinearLayoutUnlock = null;
    target.mTextViewGoUnlock = null;
    target.mTextViewUnlockCosted = null;
    target.mTextViewBlurEnable = null;
    target.mViewGoToGroup = null;
    target.mTextViewFollow = null;
  }
}
