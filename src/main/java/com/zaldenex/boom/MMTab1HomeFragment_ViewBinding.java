/*
 * Binds the home tab's list, refresh layout and two floating action views to an
 * MMTab1HomeFragment, and unbind clears them again. Every lookup is required, so the constructor
 * throws if the layout lacks any id or holds a view of another type.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.FloatActionAnniversaryMission;
import com.zaldenex.boom.custom_view.FloatActionBoom;

import butterknife.internal.Utils;

public final class MMTab1HomeFragment_ViewBinding implements Unbinder {
    public MMTab1HomeFragment target;

    @UiThread
    public MMTab1HomeFragment_ViewBinding(MMTab1HomeFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // The id fab fills mFloatActionBoom and fabAnniversaryMission fills the second floating
        // view. Field names and ids differ here, so renaming either one means changing both this
        // binding and unbind.
        target.mFloatActionBoom = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatActionBoom'", FloatActionBoom.class);
        target.mFloatActionAnniversaryMission = Utils.findRequiredViewAsType(source, R.id.fabAnniversaryMission, "field 'mFloatActionAnniversaryMission'", FloatActionAnniversaryMission.class);
    }

    @Override
    public void unbind() {
        MMTab1HomeFragment target = this.target;
        // target is cleared on the first call, so unbinding twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mFloatActionBoom = null;
        target.mFloatActionAnniversaryMission = null;
    }
}
