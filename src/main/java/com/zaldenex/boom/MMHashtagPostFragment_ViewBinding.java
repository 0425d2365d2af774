/*
 * Fills MMHashtagPostFragment's recycler view, swipe-refresh layout and empty-state view fields
 * from the inflated source view, and nulls them again in unbind. unbind may run only once, because
 * the second call finds target already null and throws.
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

public final class MMHashtagPostFragment_ViewBinding implements Unbinder {
  public MMHashtagPostFragment target;

  @UiThread
  public MMHashtagPostFragment_ViewBinding(MMHashtagPostFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mmEmptyHolderView = Utils.findRequiredViewAsType(source, R.id.mmEmptyHolderView, "field 'mmEmptyHolderView'", MMEmptyHolderView.class);
  }

  @Override
  public void unbind() {
    MMHashtagPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the guard above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mmEmptyHolderView = null;
  }
}
