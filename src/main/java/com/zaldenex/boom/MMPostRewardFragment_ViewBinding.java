/*
 * Binds the reward fragment's list and its swipe-to-refresh container; ButterKnife.bind in that
 * fragment's onCreateView finds this class by its name. Both lookups are required, so a missing id
 * throws at bind time, and between bind and unbind the fragment can treat both fields as non-null.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

public class MMPostRewardFragment_ViewBinding implements Unbinder {
  public MMPostRewardFragment target;

  @UiThread
  public MMPostRewardFragment_ViewBinding(MMPostRewardFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MMPostRewardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
