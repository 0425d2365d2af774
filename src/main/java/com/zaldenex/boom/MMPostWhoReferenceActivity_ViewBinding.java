/*
 * Fills the toolbar, floating button, list and pull-to-refresh fields of
 * MMPostWhoReferenceActivity from the views under source, and nulls them again in unbind. Each
 * field is assigned directly on the target, so those fields must be reachable from this package.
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

public final class MMPostWhoReferenceActivity_ViewBinding implements Unbinder {
    public com.zaldenex.boom.MMPostWhoReferenceActivity target;

    @UiThread
    public MMPostWhoReferenceActivity_ViewBinding(com.zaldenex.boom.MMPostWhoReferenceActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is absent or
        // the view has another type, so binding stops at the first bad view.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'mToolbar\'", Toolbar.class);
        target.mFAB = Utils.findRequiredViewAsType(source, R.id.fab, "field \'mFAB\'", FloatingActionButton.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field \'mRecyclerView\'", RecyclerView.class);
        // Looks up R.id.swipRefreshLayout, an id that differs from the field name. The layout must
        // declare exactly that id, or this call throws.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefreshLayout, "field \'mSwipeRefreshLayout\'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        com.zaldenex.boom.MMPostWhoReferenceActivity target = this.target;
        // Throws on a second unbind, because the first one set target to null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mToolbar = null;
            target.mFAB = null;
            target.mRecyclerView = null;
            target.mSwipeRefreshLayout = null;
        }
    }
}
