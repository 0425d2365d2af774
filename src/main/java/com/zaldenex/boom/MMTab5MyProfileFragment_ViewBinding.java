/*
 * Assigns the profile tab's views to the fragment's fields when constructed, and nulls them again
 * on unbind, which may run only once per binding.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the refresh layout and the action button of the profile tab onto the fragment's fields.
 */
public class MMTab5MyProfileFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is what makes a second unbind throw.
   */
  public MMTab5MyProfileFragment target;

  @UiThread
  public MMTab5MyProfileFragment_ViewBinding(MMTab5MyProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mFAB = Utils.findRequiredViewAsType(source, R.id.fab_add_post, "field 'mFAB'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MMTab5MyProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views of a layout it no longer shows.
    target.mSwipeRefreshLayout = null;
    target.mFAB = null;
  }
}
