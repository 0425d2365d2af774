/*
 * Fills the invite activity's toolbar, list and swipe-refresh fields from a root view, and clears
 * them again on unbind. The constructor looks up each view by its resource id and casts it to the
 * field's type. Unbind may run once per binding: it drops the target, then nulls the fields.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public final class MMGroupCreateInviteActivity_ViewBinding implements Unbinder {
  public MMGroupCreateInviteActivity target;

  @UiThread
  public MMGroupCreateInviteActivity_ViewBinding(MMGroupCreateInviteActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception ButterKnife throws when the id is
    // absent or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MMGroupCreateInviteActivity target = this.target;
    // The target is cleared before the fields, so a second unbind fails here rather than touching
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
