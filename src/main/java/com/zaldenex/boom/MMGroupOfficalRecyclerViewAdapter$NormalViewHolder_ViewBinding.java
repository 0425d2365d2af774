/*
 * Assigns the nine NormalViewHolder fields from views looked up by id in the item view, and unbind
 * clears them all. The six fields bound to a TextView or an ImageView are type-checked during
 * lookup, while the three plain View fields are only required to exist. Each binding object serves
 * one holder and can be unbound only once.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMGroupOfficalRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public MMGroupOfficalRecyclerViewAdapter.NormalViewHolder target;

  @UiThread
  public MMGroupOfficalRecyclerViewAdapter$NormalViewHolder_ViewBinding(MMGroupOfficalRecyclerViewAdapter.NormalViewHolder target,
      View source) {
    // The holder is kept so that unbind knows whose fields to clear.
    this.target = target;

    target.mViewTag = Utils.findRequiredView(source, R.id.view_tag, "field 'mViewTag'");
    target.mViewContent = Utils.findRequiredView(source, R.id.view_content, "field 'mViewContent'");
    target.mTextViewTageName = Utils.findRequiredViewAsType(source, R.id.textView_tagName, "field 'mTextViewTageName'", TextView.class);
    target.mImageViewGroupPicture = Utils.findRequiredViewAsType(source, R.id.imageView_groupPicture, "field 'mImageViewGroupPicture'", ImageView.class);
    target.mTextViewGroupName = Utils.findRequiredViewAsType(source, R.id.textView_groupName, "field 'mTextViewGroupName'", TextView.class);
    target.mTextViewGroupUserCount = Utils.findRequiredViewAsType(source, R.id.textView_groupUserCount, "field 'mTextViewGroupUserCount'", TextView.class);
    target.mTextViewGroupInfo = Utils.findRequiredViewAsType(source, R.id.textView_groupInfo, "field 'mTextViewGroupInfo'", TextView.class);
    target.mTextViewSelectable = Utils.findRequiredViewAsType(source, R.id.textView_selectable, "field 'mTextViewSelectable'", TextView.class);
    target.mViewGroupVerified = Utils.findRequiredView(source, R.id.view_group_verified, "field 'mViewGroupVerified'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MMGroupOfficalRecyclerViewAdapter.NormalViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding holds no reference to the holder
    // afterwards.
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
  }
}
