/*
 * Binds eight views of the post-content fragment, all of them optional, and releases them in
 * unbind. The fragment must treat each field as possibly null, since a missing id leaves null
 * instead of throwing.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMInputView;

public final class MMPostContentFragment_ViewBinding implements Unbinder {
  public MMPostContentFragment target;

  @UiThread
  public MMPostContentFragment_ViewBinding(MMPostContentFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRelativeLayout = Utils.findOptionalViewAsType(source, R.id.relativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    // The id is spelled swipRefreshLayout in the resources; the reference must match it exactly,
    // or this field stays null without any error.
    target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // An untyped View taken straight from findViewById; null when the layout lacks the id.
    target.mViewCommentTool = source.findViewById(R.id.view_commentTool);
    // The id input must hold an MMInputView when present; a different view type under that id
    // throws at bind time.
    target.mmInputView = Utils.findOptionalViewAsType(source, R.id.input, "field 'mmInputView'", MMInputView.class);
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mImageViewActivityReference = Utils.findOptionalViewAsType(source, R.id.imageView_activityReference, "field 'mImageViewActivityReference'", ImageView.class);
  }

  @Override
  public void unbind() {
    MMPostContentFragment target = this.target;
    // A second unbind throws, because the first one sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mRelativeLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mViewCommentTool = null;
    target.mmInputView = null;
    target.mViewPager = null;
    target.mImageViewActivityReference = null;
  }
}
