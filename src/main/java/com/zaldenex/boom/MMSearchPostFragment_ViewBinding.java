/*
 * Binds MMSearchPostFragment's list, swipe layout and empty-holder fields to views found by id in
 * source, and each view must exist with the expected type. unbind nulls those fields and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

import butterknife.internal.Utils;

public class MMSearchPostFragment_ViewBinding implements Unbinder {
  private MMSearchPostFragment target;

  @UiThread
  public MMSearchPostFragment_ViewBinding(MMSearchPostFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mmEmptyHolderView = Utils.findRequiredViewAsType(source, R.id.mmEmptyHolderView, "field 'mmEmptyHolderView'", MMEmptyHolderView.class);
  }

  @Override
  public void unbind() {
    MMSearchPostFragment target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mmEmptyHolderView = null;
  }
}
