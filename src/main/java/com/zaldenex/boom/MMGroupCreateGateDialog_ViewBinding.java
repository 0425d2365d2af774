package com.zaldenex.boom;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import binding.ViewFinder;

/**
 * Binds each dialog field to its view by ID. Every lookup must find a view of the declared type or
 * binding fails.
 */
public class MMGroupCreateGateDialog_ViewBinding implements Unbinder {
  public MMGroupCreateGateDialog target;

  @UiThread
  public MMGroupCreateGateDialog_ViewBinding(MMGroupCreateGateDialog target, View source) {
    this.target = target;

    target.mTitle = ViewFinder.findViewAsType(source, R.ViewIds.textView_title, "field 'mTitle'", TextView.class);
    target.mTextViewDescription = ViewFinder.findViewAsType(source, R.ViewIds.textView_description, "field 'mTextViewDescription'", TextView.class);
    target.mTextViewDescriptionBig = ViewFinder.findViewAsType(source, R.ViewIds.textView_descriptioBig, "field 'mTextViewDescriptionBig'", TextView.class);
    target.mViewUseMoney = ViewFinder.findViewAsType(source, R.ViewIds.view_use_money, "field 'mViewUseMoney'", RelativeLayout.class);
    target.mViewUseDiamond = ViewFinder.findViewAsType(source, R.ViewIds.view_use_diamond, "field 'mViewUseDiamond'", RelativeLayout.class);
    target.mViewDiamond = ViewFinder.findView(source, R.ViewIds.view_diamond, "field 'mViewDiamond'");
    target.mTextViewDiamond = ViewFinder.findViewAsType(source, R.ViewIds.textView_diamond, "field 'mTextViewDiamond'", TextView.class);
    target.mViewMoney = ViewFinder.findView(source, R.ViewIds.view_money, "field 'mViewMoney'");
    target.mTextViewMoney = ViewFinder.findViewAsType(source, R.ViewIds.textView_money, "field 'mTextViewMoney'", TextView.class);
    target.mViewLevel = ViewFinder.findView(source, R.ViewIds.view_level, "field 'mViewLevel'");
    target.mTextViewLevel = ViewFinder.findViewAsType(source, R.ViewIds.textView_level, "field 'mTextViewLevel'", TextView.class);
    target.mViewConfirm = ViewFinder.findView(source, R.ViewIds.view_confirm, "field 'mViewConfirm'");
    target.mTextViewConfirm = ViewFinder.findViewAsType(source, R.ViewIds.textView_confirm, "field 'mTextViewConfirm'", TextView.class);
    target.mViewCancel = ViewFinder.findView(source, R.ViewIds.view_cancel, "field 'mViewCancel'");
    // Located as a plain View to match the field's declared type, although the ID names a text
    // view.
    target.mTextViewCancel = ViewFinder.findView(source, R.ViewIds.textView_cancel, "field 'mTextViewCancel'");
    target.mViewSubsctiption = ViewFinder.findView(source, R.ViewIds.view_subscription, "field 'mViewSubsctiption'");
    target.mTextViewSubscription = ViewFinder.findViewAsType(source, R.ViewIds.textView_subscription, "field 'mTextViewSubscription'", TextView.class);
    target.mTextViewCurrentMoney = ViewFinder.findViewAsType(source, R.ViewIds.textView_currentMoney, "field 'mTextViewCurrentMoney'", TextView.class);
    target.mTextViewCurrentLevel = ViewFinder.findViewAsType(source, R.ViewIds.textView_currentLevel, "field 'mTextViewCurrentLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    MMGroupCreateGateDialog target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are nulled, so a second unbind fails quickly even if
    // nulling is interrupted.
    this.target = null;

    target.mTitle = null;
    target.mTextViewDescription = null;
    target.mTextViewDescriptionBig = null;
    target.mViewUseMoney = null;
    target.mViewUseDiamond = null;
    target.mViewDiamond = null;
    target.mTextViewDiamond = null;
    target.mViewMoney = null;
    target.mTextViewMoney = null;
    target.mViewLevel = null;
    target.mTextViewLevel = null;
    target.mViewConfirm = null;
    target.mTextViewConfirm = null;
    target.mViewCancel = null;
    target.mTextViewCancel = null;
    target.mViewSubsctiption = null;
    target.mTextViewSubscription = null;
    target.mTextViewCurrentMoney = null;
    target.mTextViewCurrentLevel = null;
  }
}
