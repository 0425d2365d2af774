/*
 * Fills the joined-groups fragment's list and swipe-refresh fields from its root view, and nulls
 * them again on unbind. Each view is looked up by id and cast to the field's type. Unbind clears
 * the target first, so a second call throws.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMGroupJoinedFragment_ViewBinding implements Unbinder {
  public MMGroupJoinedFragment target;

  @UiThread
  public MMGroupJoinedFragment_ViewBinding(MMGroupJoinedFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MMGroupJoinedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
