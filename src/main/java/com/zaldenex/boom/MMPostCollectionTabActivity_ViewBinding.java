/*
 * Fills and clears the view fields of MMPostCollectionTabActivity. ButterKnife.bind on the
 * activity runs the constructor, which finds each view under source by id and type and stores it
 * in the activity. unbind nulls those fields again so the activity no longer holds the views.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class MMPostCollectionTabActivity_ViewBinding implements Unbinder {
    public MMPostCollectionTabActivity target;

    @UiThread
    public MMPostCollectionTabActivity_ViewBinding(MMPostCollectionTabActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException, with the quoted field name in its message, if the id is
        // absent or the view is not a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'mToolbar\'", Toolbar.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field \'mCoordinatorLayout\'", CoordinatorLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field \'mViewPager\'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field \'mTabLayout\'", TabLayout.class);
    }

    @Override
    public void unbind() {
        MMPostCollectionTabActivity target = this.target;
        // A second unbind finds target already null and throws instead of returning quietly.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mToolbar = null;
            target.mCoordinatorLayout = null;
            target.mViewPager = null;
            target.mTabLayout = null;
        }
    }
}
