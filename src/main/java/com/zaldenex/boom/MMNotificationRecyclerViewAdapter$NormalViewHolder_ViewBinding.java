/*
 * Fills the three view fields of a notification row holder from the row's inflated view, and later
 * clears them. The constructor does the lookups and keeps the holder as target. unbind can then
 * run once.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMUserPhotoView;

import butterknife.internal.Utils;

public class MMNotificationRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public MMNotificationRecyclerViewAdapter.NormalViewHolder target;

  @UiThread
  public MMNotificationRecyclerViewAdapter$NormalViewHolder_ViewBinding(
      MMNotificationRecyclerViewAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the field's type. The quoted
    // text names the field in the error raised when the view is missing.
    target.mmUserPhotoView = Utils.findRequiredViewAsType(source, R.id.mmUserPhotoView, "field 'mmUserPhotoView'", MMUserPhotoView.class);
    target.mTextViewUserName = Utils.findRequiredViewAsType(source, R.id.textView_userName, "field 'mTextViewUserName'", TextView.class);
    target.mTextViewCommentTime = Utils.findRequiredViewAsType(source, R.id.textView_commentTime, "field 'mTextViewCommentTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MMNotificationRecyclerViewAdapter.NormalViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mmUserPhotoView = null;
    target.mTextViewUserName = null;
    target.mTextViewCommentTime = null;
  }
}
