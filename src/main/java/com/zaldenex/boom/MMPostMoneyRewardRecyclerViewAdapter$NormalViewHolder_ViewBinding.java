/*
 * Fills the reward row holder's photo, name and amount fields from its item view, and clears them
 * on unbind. If an id is missing, or its view has another class, the constructor throws with the
 * field's description in the message.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMUserPhotoView;

public class MMPostMoneyRewardRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private MMPostMoneyRewardRecyclerViewAdapter$NormalViewHolder target;

  @UiThread
  public MMPostMoneyRewardRecyclerViewAdapter$NormalViewHolder_ViewBinding(
      MMPostMoneyRewardRecyclerViewAdapter$NormalViewHolder target, View source) {
    this.target = target;

    target.mmUserPhotoView = Utils.findRequiredViewAsType(source, R.id.mmUserPhotoView, "field 'mmUserPhotoView'", MMUserPhotoView.class);
    target.mTextViewUserName = Utils.findRequiredViewAsType(source, R.id.textView_userName, "field 'mTextViewUserName'", TextView.class);
    target.mTextViewRewardMoney = Utils.findRequiredViewAsType(source, R.id.textView_rewardMoney, "field 'mTextViewRewardMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MMPostMoneyRewardRecyclerViewAdapter$NormalViewHolder target = this.target;
    // The null check runs on a local copy before anything is cleared, so a second unbind throws at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mmUserPhotoView = null;
    target.mTextViewUserName = null;
    target.mTextViewRewardMoney = null;
  }
}
