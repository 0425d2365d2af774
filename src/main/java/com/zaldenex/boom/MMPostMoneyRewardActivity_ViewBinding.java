/*
 * Fills the toolbar, floating button, pager and tab strip fields of MMPostMoneyRewardActivity, and
 * clears them again. ButterKnife.bind in the activity's onCreate runs this constructor with the
 * activity's layout root as source.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class MMPostMoneyRewardActivity_ViewBinding implements Unbinder {
    public MMPostMoneyRewardActivity target;

    @UiThread
    public MMPostMoneyRewardActivity_ViewBinding(MMPostMoneyRewardActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'mToolbar\'", Toolbar.class);
        // A missing or mistyped view fails here with IllegalStateException quoting the field name,
        // before onCreate reaches the code that uses mFAB.
        target.mFAB = Utils.findRequiredViewAsType(source, R.id.fab, "field \'mFAB\'", FloatingActionButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field \'mViewPager\'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field \'mTabLayout\'", TabLayout.class);
    }

    @Override
    public void unbind() {
        MMPostMoneyRewardActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so any later unbind throws the exception above instead of
            // nulling the fields a second time.
            this.target = null;
            target.mToolbar = null;
            target.mFAB = null;
            target.mViewPager = null;
            target.mTabLayout = null;
        }
    }
}
