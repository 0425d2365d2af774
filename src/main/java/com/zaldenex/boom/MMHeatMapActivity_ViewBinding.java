/*
 * Fills the activity's three bound view fields from the given root view and clears them again on
 * unbind.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

public class MMHeatMapActivity_ViewBinding implements Unbinder {
  public MMHeatMapActivity target;

  @UiThread
  public MMHeatMapActivity_ViewBinding(MMHeatMapActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; if the view is absent the
    // lookup fails, naming the field in its message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTextViewSelectableGroupName = Utils.findRequiredViewAsType(source, R.id.textView_selectableGroupName, "field 'mTextViewSelectableGroupName'", TextView.class);
  }

  @Override
  public void unbind() {
    MMHeatMapActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mTextViewSelectableGroupName = null;
  }
}
