/*
 * Fills a group search row holder's view fields from the row view and clears them again on unbind.
 * Every lookup is required, so a row layout missing any of these ids fails at binding time instead
 * of leaving a field null.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

/**
 * Binds a group search row's views into the holder, and clears them again on unbind.
 */
public class MMGroupSearchRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public MMGroupSearchRecyclerViewAdapter.NormalViewHolder target;

  @UiThread
  public MMGroupSearchRecyclerViewAdapter$NormalViewHolder_ViewBinding(
      MMGroupSearchRecyclerViewAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException that names the field when the id is absent.
    // The quoted text is used only in that message.
    target.mViewContent = Utils.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
    target.mImageViewGroupPicture = Utils.findRequiredViewAsType(source, R.id.imageView_groupPicture, "field 'mImageViewGroupPicture'", ImageView.class);
    target.mTextViewGroupName = Utils.findRequiredViewAsType(source, R.id.textView_groupName, "field 'mTextViewGroupName'", TextView.class);
    target.mTextViewGroupUserCount = Utils.findRequiredViewAsType(source, R.id.textView_groupUserCount, "field 'mTextViewGroupUserCount'", TextView.class);
    target.mViewGroupVerified = Utils.findRequiredView(source, R.id.view_group_verified, "field 'mViewGroupVerified'");
    target.mTextViewGroupHashtag = Utils.findRequiredViewAsType(source, R.id.textView_groupHashtag, "field 'mTextViewGroupHashtag'", TextView.class);
  }

  @Override
  public void unbind() {
    MMGroupSearchRecyclerViewAdapter.NormalViewHolder target = this.target;
    // A second unbind call throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the holder no longer keeps the row's views reachable through
    // its fields.
    target.mViewContent = null;
    target.mImageViewGroupPicture = null;
    target.mTextViewGroupName = null;
    target.mTextViewGroupUserCount = null;
    target.mViewGroupVerified = null;
    target.mTextViewGroupHashtag = null;
  }
}
