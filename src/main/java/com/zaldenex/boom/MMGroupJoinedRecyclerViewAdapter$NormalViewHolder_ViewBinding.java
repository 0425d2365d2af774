/*
 * Connects a NormalViewHolder's fields to the views inside its item layout, and later releases
 * them. The constructor looks up each id under source and stores the found view in the matching
 * holder field. findRequiredView throws if an id is absent and names the field in the message; the
 * AsType variant also casts to the given class. unbind may run only once: it drops the target
 * reference first, so a second call throws IllegalStateException, and then it nulls every bound
 * field so the holder stops referencing the views.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

import butterknife.internal.Utils;

public class MMGroupJoinedRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  public MMGroupJoinedRecyclerViewAdapter.NormalViewHolder target;

  @UiThread
  public MMGroupJoinedRecyclerViewAdapter$NormalViewHolder_ViewBinding(
      MMGroupJoinedRecyclerViewAdapter.NormalViewHolder target, View source) {
    // Kept so that unbind can reach the same holder later.
    this.target = target;

    // These two are kept as plain View because the holder declares them as View, so no cast is
    // needed.
    target.mViewTag = Utils.findRequiredView(source, R.id.view_tag, "field 'mViewTag'");
    target.mViewContent = Utils.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
    target.mTextViewTageName = Utils.findRequiredViewAsType(source, R.id.textView_tagName, "field 'mTextViewTageName'", TextView.class);
    target.mImageViewGroupPicture = Utils.findRequiredViewAsType(source, R.id.imageView_groupPicture, "field 'mImageViewGroupPicture'", ImageView.class);
    target.mTextViewGroupName = Utils.findRequiredViewAsType(source, R.id.textView_groupName, "field 'mTextViewGroupName'", TextView.class);
    target.mTextViewGroupUserCount = Utils.findRequiredViewAsType(source, R.id.textView_groupUserCount, "field 'mTextViewGroupUserCount'", TextView.class);
    target.mTextViewGroupInfo = Utils.findRequiredViewAsType(source, R.id.textView_groupInfo, "field 'mTextViewGroupInfo'", TextView.class);
    target.mTextViewSelectable = Utils.findRequiredViewAsType(source, R.id.textView_selectable, "field 'mTextViewSelectable'", TextView.class);
    target.mViewGroupVerified = Utils.findRequiredView(source, R.id.view_group_verified, "field 'mViewGroupVerified'");
    target.mmEmptyHolderView = Utils.findRequiredViewAsType(source, R.id.mmEmptyHolderView, "field 'mmEmptyHolderView'", MMEmptyHolderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the fields below can still be nulled
    // through it.
    MMGroupJoinedRecyclerViewAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTag = null;
    target.mViewContent = null;
    target.mTextViewTageName = null;
    target.mImageViewGroupPicture = null;
    target.mTextViewGroupName = null;
    target.mTextViewGroupUserCount = null;
    target.mTextViewGroupInfo = null;
    target.mTextViewSelectable = null;
    target.mViewGroupVerified = null;
    target.mmEmptyHolderView = null;
  }
}
