/*
 * Looks up the item list activity's grid, refresh layout and toolbar in the given source view and
 * assigns them to its fields; unbind clears them and marks the binding used.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

/**
 * Binds the item list's grid, its refresh layout and the toolbar, and clears them again on unbind.
 */
public class MMUserItemListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public MMUserItemListActivity target;

  @UiThread
  public MMUserItemListActivity_ViewBinding(MMUserItemListActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException with the quoted field description when the id is
    // absent or the view is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MMUserItemListActivity target = this.target;
    // A second unbind fails loudly instead of passing without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's fields are null again, as before binding.
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mToolbar = null;
  }
}
