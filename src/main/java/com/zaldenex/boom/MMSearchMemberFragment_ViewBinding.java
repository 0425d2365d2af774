/*
 * Binds the recycler view, swipe refresh layout and empty placeholder of an MMSearchMemberFragment
 * by id, and unbind sets them back to null so the fragment stops holding its views. All three
 * lookups are required, so the constructor throws if the layout lacks any of them.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

import butterknife.internal.Utils;

public class MMSearchMemberFragment_ViewBinding implements Unbinder {
    public MMSearchMemberFragment target;

    @UiThread
    public MMSearchMemberFragment_ViewBinding(MMSearchMemberFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mmEmptyHolderView = Utils.findRequiredViewAsType(source, R.id.mmEmptyHolderView, "field 'mmEmptyHolderView'", MMEmptyHolderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MMSearchMemberFragment target = this.target;
        // this.target is cleared on the first unbind, so a second call throws here. CallSuper
        // marks that subclasses overriding unbind must still call this version.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mmEmptyHolderView = null;
    }
}
