/*
 * Fills MMBlurTestActivity's three view fields from an inflated view tree and clears them again.
 * The constructor looks up each view by id as a required view of a given type. unbind nulls the
 * target reference and then the fields, so a second unbind throws.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class MMBankSelectUserActivity_ViewBinding implements Unbinder {
  public MMBankSelectUserActivity target;

  @UiThread
  public MMBankSelectUserActivity_ViewBinding(MMBankSelectUserActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type fails here, and the quoted field name appears in the error
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MMBankSelectUserActivity target = this.target;
    // Guards against unbinding twice, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
