/*
 * Binds the profile widgets of an MMUserProfileView: photo, name and id, level and info text,
 * money, diamond, fan and follow counters, medals, social links and action rows. unbind later
 * clears them. The constructor looks each view up in source once. unbind nulls the same fields in
 * the same order and may run only once. One child is an MMUserPhotoView, the view type that
 * MMUserPhotoView_ViewBinding binds.
 */
package com.zaldenex.boom.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

/**
 * Holds the profile view between binding and unbind. The public target field is the only state.
 */
public final class MMUserProfileView_ViewBinding implements Unbinder {
  public MMUserProfileView target;

  /**
   * Runs on the UI thread against an already inflated source. Each Utils call is required and
   * throws IllegalStateException with the quoted field name when its id is missing or the view has
   * another class. Fields after the failing line stay unassigned.
   */
  @UiThread
  public MMUserProfileView_ViewBinding(MMUserProfileView target, View source) {
    this.target = target;

    // MMUserPhotoView_ViewBinding looks up the same roundedImageView_userPhoto id for its
    // avatarView field. Renaming this id in the layouts affects both bindings.
    target.mRoundedImageViewUserPicture = Utils.findRequiredViewAsType(source, R.id.roundedImageView_userPhoto, "field 'mRoundedImageViewUserPicture'", ImageView.class);
    target.mUserPhotoView = Utils.findRequiredViewAsType(source, R.id.userPhotoView, "field 'mUserPhotoView'", MMUserPhotoView.class);
    target.mTextViewUserName = Utils.findRequiredViewAsType(source, R.id.textView_userName, "field 'mTextViewUserName'", TextView.class);
    target.mTextViewUserId = Utils.findRequiredViewAsType(source, R.id.textView_id, "field 'mTextViewUserId'", TextView.class);
    target.mLinearLayoutAchievement = Utils.findRequiredViewAsType(source, R.id.linearLayout_achievement, "field 'mLinearLayoutAchievement'", LinearLayout.class);
    target.mTextViewUserLevel = Utils.findRequiredViewAsType(source, R.id.textView_userLevel, "field 'mTextViewUserLevel'", TextView.class);
    target.mTextViewUserInfoTitle = Utils.findRequiredViewAsType(source, R.id.textView_userInfo_title, "field 'mTextViewUserInfoTitle'", TextView.class);
    // mTextViewUserInfo needs the custom EllipsizingTextView class, while mTextViewUserInfo2 on
    // the next line accepts any TextView. Keep the layout types matched to each.
    target.mTextViewUserInfo = Utils.findRequiredViewAsType(source, R.id.textView_userInfo, "field 'mTextViewUserInfo'", EllipsizingTextView.class);
    target.mTextViewUserInfo2 = Utils.findRequiredViewAsType(source, R.id.textView_userInfo2, "field 'mTextViewUserInfo2'", TextView.class);
    target.mTextViewUserMoney = Utils.findRequiredViewAsType(source, R.id.textView_userMoney, "field 'mTextViewUserMoney'", TextView.class);
    target.mTextViewUserDiamond = Utils.findRequiredViewAsType(source, R.id.textView_userDiamond, "field 'mTextViewUserDiamond'", TextView.class);
    target.mTextViewUserFansCount = Utils.findRequiredViewAsType(source, R.id.textView_userFansCount, "field 'mTextViewUserFansCount'", TextView.class);
    target.mTextViewUserFollowCount = Utils.findRequiredViewAsType(source, R.id.textView_userFollowCount, "field 'mTextViewUserFollowCount'", TextView.class);
    target.mTextViewFollow = Utils.findRequiredViewAsType(source, R.id.textView_follow, "field 'mTextViewFollow'", TextView.class);
    // The view_ rows bound with plain findViewById are optional. A layout variant without them
    // leaves these fields null, so click handling on the follow, edit, link and chat rows must
    // check for null.
    target.mViewFollow = source.findViewById(R.id.view_follow);
    target.mViewEditProfile = source.findViewById(R.id.view_editProfile);
    target.mViewLinkAccount = source.findViewById(R.id.view_linkAccount);
    target.mViewChat = source.findViewById(R.id.view_chat);
    target.mTextViewSubscription = Utils.findRequiredViewAsType(source, R.id.textView_subscription, "field 'mTextViewSubscription'", TextView.class);
    // The counter rows for fans, money, diamond and follow are optional in the same way. The text
    // views showing their numbers are required.
    target.mViewUserFans = source.findViewById(R.id.view_userFans);
    target.mViewUserMoney = source.findViewById(R.id.view_userMoney);
    target.mViewUserDiamond = source.findViewById(R.id.view_userDiamond);
    target.mViewUserFollow = source.findViewById(R.id.view_userFollow);
    target.mTextViewTwitter = Utils.findRequiredViewAsType(source, R.id.textView_twitter, "field 'mTextViewTwitter'", TextView.class);
    target.mTextViewInstagrame = Utils.findRequiredViewAsType(source, R.id.textView_instagrame, "field 'mTextViewInstagrame'", TextView.class);
    // The three medal slots and textView_no_medal are all required. Each layout variant must
    // contain all four, even if only some are shown.
    target.mImageViewMedalOne = Utils.findRequiredViewAsType(source, R.id.imageView_medal_one, "field 'mImageViewMedalOne'", ImageView.class);
    target.mImageViewMedalTwo = Utils.findRequiredViewAsType(source, R.id.imageView_medal_two, "field 'mImageViewMedalTwo'", ImageView.class);
    target.mImageViewMedalThree = Utils.findRequiredViewAsType(source, R.id.imageView_medal_three, "field 'mImageViewMedalThree'", ImageView.class);
    target.mTextViewNoMedal = Utils.findRequiredViewAsType(source, R.id.textView_no_medal, "field 'mTextViewNoMedal'", TextView.class);
    target.mTextViewAchievement = Utils.findRequiredViewAsType(source, R.id.textView_achievement, "field 'mTextViewAchievement'", TextView.class);
    target.mTextViewMedalName = Utils.findRequiredViewAsType(source, R.id.textView_medal_name, "field 'mTextViewMedalName'", TextView.class);
    target.mTextViewUserBanStatus = Utils.findRequiredViewAsType(source, R.id.textView_userBanStatus, "field 'mTextViewUserBanStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    MMUserProfileView target = this.target;
    // Rejects a second call. target is nulled on the next line, before the fields, so any repeat
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, optional ones too. After unbind the view no longer
    // reaches its widgets through these references.
    target.mRoundedImageViewUserPicture = null;
    target.mUserPhotoView = null;
    target.mTextViewUserName = null;
    target.mTextViewUserId = null;
    target.mLinearLayoutAchievement = null;
    target.mTextViewUserLevel = null;
    target.mTextViewUserInfoTitle = null;
    target.mTextViewUserInfo = null;
    target.mTextViewUserInfo2 = null;
    target.mTextViewUserMoney = null;
    target.mTextViewUserDiamond = null;
    target.mTextViewUserFansCount = null;
    target.mTextViewUserFollowCount = null;
    target.mTextViewFollow = null;
    target.mViewFollow = null;
    target.mViewEditProfile = null;
    target.mViewLinkAccount = null;
    target.mViewChat = null;
    target.mTextViewSubscription = null;
    target.mViewUserFans = null;
    target.mViewUserMoney = null;
    target.mViewUserDiamond = null;
    target.mViewUserFollow = null;
    target.mTextViewTwitter = null;
    target.mTextViewInstagrame = null;
    target.mImageViewMedalOne = null;
    target.mImageViewMedalTwo = null;
    target.mImageViewMedalThree = null;
    target.mTextViewNoMedal = null;
    target.mTextViewAchievement = null;
    target.mTextViewMedalName = null;
    target.mTextViewUserBanStatus = null;
  }
}
