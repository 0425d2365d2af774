/*
 * Wires the hashtag screen's header, toolbar and pager views into MMHashtagPostActivity. The
 * one-argument constructor searches the window's decor view, so it must run after the content view
 * is set. The two-argument form accepts any root view. unbind clears the same ten fields and can
 * be called only once.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the hashtag screen's header, toolbar and pager views; all are required.
 */
public final class MMHashtagPostActivity_ViewBinding implements Unbinder {
    public MMHashtagPostActivity target;

    @UiThread
    public MMHashtagPostActivity_ViewBinding(MMHashtagPostActivity target) {
        // Using the decor view means the ids are looked up across the whole window, toolbar
        // included.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MMHashtagPostActivity_ViewBinding(MMHashtagPostActivity target, View source) {
        this.target = target;

        // Each lookup also checks the view's class. A layout change that drops one of these views,
        // or changes its type, fails right here with the field's name in the message.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.textView_count, "field 'mCount'", TextView.class);
        target.mImageTitle = Utils.findRequiredViewAsType(source, R.id.imageView_title, "field 'mImageTitle'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mTextViewFollow = Utils.findRequiredViewAsType(source, R.id.textView_follow, "field 'mTextViewFollow'", TextView.class);
        target.mTextViewGroupName = Utils.findRequiredViewAsType(source, R.id.textView_groupName, "field 'mTextViewGroupName'", TextView.class);
        target.mTextViewHashtagName = Utils.findRequiredViewAsType(source, R.id.textView_hashtagName, "field 'mTextViewHashtagName'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.textView_toolbarTitle, "field 'mToolbarTitle'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MMHashtagPostActivity target = this.target;
        // target is nulled first so that a second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity must not touch these fields.
        target.mAppBarLayout = null;
        target.mCount = null;
        target.mImageTitle = null;
        target.mTabLayout = null;
        target.mTextViewFollow = null;
        target.mTextViewGroupName = null;
        target.mTextViewHashtagName = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mViewPager = null;
    }
}
