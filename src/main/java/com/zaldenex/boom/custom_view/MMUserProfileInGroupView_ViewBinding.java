/*
 * Connects a MMUserProfileInGroupView to its child views in the style of a ButterKnife binding.
 * The constructor looks up each of the eleven views in source by id and expected type, then writes
 * it into the matching package-visible field of the target. unbind sets all those fields back to
 * null and drops the target. It may be called only once.
 */
package com.zaldenex.boom.custom_view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMUserProfileInGroupView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to tell that it already ran.
   */
  public MMUserProfileInGroupView target;

  @UiThread
  public MMUserProfileInGroupView_ViewBinding(MMUserProfileInGroupView target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view has another type. The quoted field
    // name is used in that failure's message.
    target.mmUserPhotoView = Utils.findRequiredViewAsType(source, R.id. userPhotoView, "field 'mmUserPhotoView'", MMUserPhotoView.class);
    target.mImageViewCancel = Utils.findRequiredViewAsType(source, R.id. imageView_cancel, "field 'mImageViewCancel'", ImageView.class);
    target.mTextViewUserName = Utils.findRequiredViewAsType(source, R.id. textView_userName, "field 'mTextViewUserName'", TextView.class);
    target.mTextViewUserLevel = Utils.findRequiredViewAsType(source, R.id. textView_userLevel, "field 'mTextViewUserLevel'", TextView.class);
    target.mTextViewUserInfo = Utils.findRequiredViewAsType(source, R.id. textView_userInfo, "field 'mTextViewUserInfo'", TextView.class);
    target.mTextViewFollow = Utils.findRequiredViewAsType(source, R.id. textView_follow, "field 'mTextViewFollow'", TextView.class);
    target.mTextViewProfile = Utils.findRequiredViewAsType(source, R.id. textView_profile, "field 'mTextViewProfile'", TextView.class);
    target.mEditTextSearch = Utils.findRequiredViewAsType(source, R.id. editText_search, "field 'mEditTextSearch'", EditText.class);
    target.mRadioGroupStoryOrder = Utils.findRequiredViewAsType(source, R.id. radioGroup_storyOrder, "field 'mRadioGroupStoryOrder'", RadioGroup.class);
    target.mRadioButtonOrderByTime = Utils.findRequiredViewAsType(source, R.id. radioButton_orderByTime, "field 'mRadioButtonOrderByTime'", RadioButton.class);
    target.mRadioButtonOrderByHot = Utils.findRequiredViewAsType(source, R.id. radioButton_orderByHot, "field 'mRadioButtonOrderByHot'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MMUserProfileInGroupView target = this.target;
    // A second unbind reaches this branch and throws instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the guard above sees null on any later call.
    this.target = null;


    target.mmUserPhotoView = null;
    target.mImageViewCancel = null;
    target.mTextViewUserName = null;
    target.mTextViewUserLevel = null;
    target.mTextViewUserInfo = null;
    target.mTextViewFollow = null;
    target.mTextViewProfile = null;
    target.mEditTextSearch = null;
    target.mRadioGroupStoryOrder = null;
    target.mRadioButtonOrderByTime = null;
    target.mRadioButtonOrderByHot = null;
    

  }
}
