/*
 * Links MMUserHeaderView's post time, group name, user name, level and photo fields to views in a
 * given source view, and unbind() sets them back to null. Every id must exist in the source
 * layout, because each lookup is a required one.
 */
package com.zaldenex.boom.custom_view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

/**
 * Binds the user header's time, group, name, level and photo views, which every header layout
 * holds.
 */
public class MMUserHeaderView_ViewBinding implements Unbinder {
  /**
   * Public, and set to null by unbind; that null is how a second unbind is detected.
   */
  public MMUserHeaderView target;

  @UiThread
  public MMUserHeaderView_ViewBinding(MMUserHeaderView target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, and the message names the field.
    target.mTextViewPostTime = Utils.findRequiredViewAsType(source, R.id.textView_postTime, "field 'mTextViewPostTime'", TextView.class);
    target.mTextViewGroupName = Utils.findRequiredViewAsType(source, R.id.textView_groupName, "field 'mTextViewGroupName'", TextView.class);
    target.mTextViewUserName = Utils.findRequiredViewAsType(source, R.id.textView_userName, "field 'mTextViewUserName'", TextView.class);
    target.mTextViewUserLevel = Utils.findRequiredViewAsType(source, R.id.textView_userLevel, "field 'mTextViewUserLevel'", TextView.class);
    target.mmUserPhotoView = Utils.findRequiredViewAsType(source, R.id.mmUserPhotoView, "field 'mmUserPhotoView'", MMUserPhotoView.class);
  }

  @Override
  public void unbind() {
    MMUserHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewPostTime = null;
    target.mTextViewGroupName = null;
    target.mTextViewUserName = null;
    target.mTextViewUserLevel = null;
    target.mmUserPhotoView = null;
  }
}
