/*
 * Butter Knife style binder. The constructor looks up three views in source and writes them into
 * the fragment's fields. unbind nulls those fields so the fragment keeps no views once its view is
 * gone. Binding must come first, and unbind may run only once.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

/**
 * Binds the chat room list's toolbar, tabs and pager, and clears them again on unbind.
 */
public class MMChatRoomListFragment_ViewBinding implements Unbinder {
  public MMChatRoomListFragment target;

  @UiThread
  public MMChatRoomListFragment_ViewBinding(MMChatRoomListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or names a view of another type, and the
    // error message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MMChatRoomListFragment target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
