package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;

import binding.ViewFinder;

/**
 * Copies the three views from the inflated layout into the activity's fields, and clears them
 * again on unbind.
 */
public class MMBankSelectUserActivity_ViewBinding implements Unbinder {
  public MMBankSelectUserActivity target;

  @UiThread
  public MMBankSelectUserActivity_ViewBinding(MMBankSelectUserActivity target, View source) {
    this.target = target;

    target.mToolbar = ViewFinder.findRequiredViewAsType(source, R.ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = ViewFinder.findRequiredViewAsType(source, R.ViewIds.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = ViewFinder.findRequiredViewAsType(source, R.ViewIds.tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MMBankSelectUserActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the activity is no longer held by this binding.
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
