/*
 * Wires the four @BindView fields of MMBankActivity to views found under source and nulls them
 * again on unbind.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMBankActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are gone.
   */
  public MMBankActivity target;

  @UiThread
  public MMBankActivity_ViewBinding(MMBankActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type; the quoted field name appears in the
    // error when one is missing.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextViewMoney = Utils.findRequiredViewAsType(source, R.id.textView_money, "field 'mTextViewMoney'", TextView.class);
    target.mTextViewMoneyTransfer = Utils.findRequiredViewAsType(source, R.id.textView_moneyTransfer, "field 'mTextViewMoneyTransfer'", TextView.class);
    target.mTextViewMoneyHistory = Utils.findRequiredViewAsType(source, R.id.textView_moneyHistory, "field 'mTextViewMoneyHistory'", TextView.class);
  }

  @Override
  public void unbind() {
    MMBankActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTextViewMoney = null;
    target.mTextViewMoneyTransfer = null;
    target.mTextViewMoneyHistory = null;
  }
}
