/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout by id in the source view, and it
 * fails if either is absent or has another type. unbind sets both fields back to null.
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

public class MMGroupOriginalFragment_ViewBinding implements Unbinder {
  public MMGroupOriginalFragment target;

  @UiThread
  public MMGroupOriginalFragment_ViewBinding(MMGroupOriginalFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MMGroupOriginalFragment target = this.target;
    // A second unbind throws because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding keeps no reference to the fragment.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
