/*
 * Attaches MMPostCollectionActivity's toolbar, floating button, RecyclerView and
 * SwipeRefreshLayout to its fields by id, and unbind() clears them. Every lookup is required, so a
 * missing view or one of another type throws, with the field name in the message.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class MMPostCollectionActivity_ViewBinding implements Unbinder {
  public MMPostCollectionActivity target;

  @UiThread
  public MMPostCollectionActivity_ViewBinding(MMPostCollectionActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFAB = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFAB'", FloatingActionButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The lookup uses R.id.swipRefreshLayout as written. The field name and the id are spelled
    // differently, so search by the id when changing the layout.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MMPostCollectionActivity target = this.target;
    // The target reference is dropped first, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFAB = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
