/*
 * Links MMEmptyHolderView's image, text, holder and floating button fields to views found in a
 * source view, and unbind() sets them back to null. The constructor must run before the fields are
 * read, and unbind may run only once.
 */
package com.zaldenex.boom.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Fills MMEmptyHolderView's @BindView fields from view_empty_holder; unbind() clears them.
 */
public final class MMEmptyHolderView_ViewBinding implements Unbinder {
  private MMEmptyHolderView target;

  @UiThread
  public MMEmptyHolderView_ViewBinding(MMEmptyHolderView target) {
    // The one-argument form looks for the child views inside the target view itself.
    this(target, target);
  }

  @UiThread
  public MMEmptyHolderView_ViewBinding(MMEmptyHolderView target, View source) {
    this.target = target;
    // Each required lookup throws if its id is missing or the view has another type; the quoted
    // field name appears only in that error message.
    target.mImageViewEmptyImage = Utils.findRequiredViewAsType(source, R.id.imageView_emptyImage, "field 'mImageViewEmptyImage'", ImageView.class);
    target.mTextViewEmptyText = Utils.findRequiredViewAsType(source, R.id.textView_emptyText, "field 'mTextViewEmptyText'", TextView.class);
    target.mViewEmptyHolder = Utils.findRequiredView(source, R.id.view_emptyHolder, "field 'mViewEmptyHolder'");
    target.mExtendedFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.extendedFloatingActionButton, "field 'mExtendedFloatingActionButton'", ExtendedFloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MMEmptyHolderView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mImageViewEmptyImage = null;
    target.mTextViewEmptyText = null;
    target.mViewEmptyHolder = null;
    target.mExtendedFloatingActionButton = null;
  }
}
