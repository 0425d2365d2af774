/*
 * Fills the profile-editing activity's seventeen view fields from its content view and clears them
 * on unbind. Every lookup is optional, so a field whose id the layout lacks stays null and must be
 * checked before use. A view found under an id but of the wrong class still throws at bind time.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Final, so no subclass can add bindings; it references the activity only between construction and
 * unbind.
 */
public final class MMProfileEditActivity_ViewBinding implements Unbinder {
  public MMProfileEditActivity target;

  @UiThread
  public MMProfileEditActivity_ViewBinding(MMProfileEditActivity target, View source) {
    // Stored first, so that unbind can later tell from its nullness whether the bindings are still
    // live.
    this.target = target;

    target.mCoordinatorLayout = Utils.findOptionalViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The user photo must be a RoundedImageView from the roundedimageview library; any other view
    // class under this id fails the cast.
    target.mRoundedImageView = Utils.findOptionalViewAsType(source, R.id.roundedImageView_userPhoto, "field 'mRoundedImageView'", RoundedImageView.class);
    target.mEditTextUserNickname = Utils.findOptionalViewAsType(source, R.id.editText_userNickname, "field 'mEditTextUserNickname'", EditText.class);
    target.mEditTextUserInfo = Utils.findOptionalViewAsType(source, R.id.editText_userInfo, "field 'mEditTextUserInfo'", EditText.class);
    // Each EditText and TextView below is fetched on its own, so a layout may include any subset
    // of them without affecting the others.
    target.mEditTextInstagramId = Utils.findOptionalViewAsType(source, R.id.editText_instagramId, "field 'mEditTextInstagramId'", EditText.class);
    target.mEditTextTwitterId = Utils.findOptionalViewAsType(source, R.id.editText_twitterId, "field 'mEditTextTwitterId'", EditText.class);
    target.mTextViewUserAccount = Utils.findOptionalViewAsType(source, R.id.textView_userAccount, "field 'mTextViewUserAccount'", TextView.class);
    target.mTextViewUserGender = Utils.findOptionalViewAsType(source, R.id.textView_userGender, "field 'mTextViewUserGender'", TextView.class);
    target.mTextViewUserBirthday = Utils.findOptionalViewAsType(source, R.id.textView_userBirthday, "field 'mTextViewUserBirthday'", TextView.class);
    target.mEditTextUserTagId = Utils.findOptionalViewAsType(source, R.id.editText_userTagId, "field 'mEditTextUserTagId'", EditText.class);
    target.mTextViewUserTagIdHint = Utils.findOptionalViewAsType(source, R.id.textView_userTagIdHint, "field 'mTextViewUserTagIdHint'", TextView.class);
    target.mImageViewUserTagIdStatus = Utils.findOptionalViewAsType(source, R.id.imageView_userTagIdStatus, "field 'mImageViewUserTagIdStatus'", ImageView.class);
    // Phone, Google, Facebook and email are bound only as TextViews; this binder attaches no click
    // listeners to them.
    target.mTextViewPhone = Utils.findOptionalViewAsType(source, R.id.textView_phone, "field 'mTextViewPhone'", TextView.class);
    target.mTextViewGoogle = Utils.findOptionalViewAsType(source, R.id.textView_google, "field 'mTextViewGoogle'", TextView.class);
    target.mTextViewFacebook = Utils.findOptionalViewAsType(source, R.id.textView_facebook, "field 'mTextViewFacebook'", TextView.class);
    target.mTextViewEmail = Utils.findOptionalViewAsType(source, R.id.textView_email, "field 'mTextViewEmail'", TextView.class);
  }

  /**
   * Nulls all seventeen fields set by the constructor so the activity stops referencing the old
   * views; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    MMProfileEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder releases the activity before the fields are cleared, using the local copy taken
    // just above.
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mRoundedImageView = null;
    target.mEditTextUserNickname = null;
    target.mEditTextUserInfo = null;
    target.mEditTextInstagramId = null;
    target.mEditTextTwitterId = null;
    target.mTextViewUserAccount = null;
    target.mTextViewUserGender = null;
    target.mTextViewUserBirthday = null;
    target.mEditTextUserTagId = null;
    target.mTextViewUserTagIdHint = null;
    target.mImageViewUserTagIdStatus = null;
    target.mTextViewPhone = null;
    target.mTextViewGoogle = null;
    target.mTextViewFacebook = null;
    target.mTextViewEmail = null;
  }
}
