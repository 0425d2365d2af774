/*
 * Binds the search screen's toolbar, view pager, tab layout and search field to the matching
 * fields of an MMSearchActivity, and unbind clears them again. Every lookup is required, so the
 * constructor throws if the layout lacks any of these ids or holds a view of another type.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public final class MMSearchActivity_ViewBinding implements Unbinder {
    public MMSearchActivity target;

    @UiThread
    public MMSearchActivity_ViewBinding(MMSearchActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mEditTextSearch = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'mEditTextSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        MMSearchActivity target = this.target;
        // Because this.target is cleared on the first call, a repeated unbind throws here and does
        // not null the fields a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mEditTextSearch = null;
    }
}
