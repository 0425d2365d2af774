/*
 * Assigns the floating button and post list of a profile post list fragment from its layout, and
 * releases both on unbind.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.FloatActionBoom;

/**
 * Binds the post list and the floating button of one profile post list onto the fragment's fields.
 */
public class MMUserPostListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already gone, and unbind then throws.
   */
  public MMUserPostListFragment target;

  @UiThread
  public MMUserPostListFragment_ViewBinding(MMUserPostListFragment target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the layout lacks this id or holds
    // another view type.
    target.mFloatActionBoom = Utils.findRequiredViewAsType(source, R.id.floatActionBoom, "field 'mFloatActionBoom'", FloatActionBoom.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.postList, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MMUserPostListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the references so the fragment no longer points at views of a torn-down layout.
    target.mFloatActionBoom = null;
    target.mRecyclerView = null;
  }
}
