/*
 * ButterKnife view binding for the gender edit dialog: the constructor finds each view under the
 * source view by id and stores it in the dialog's fields, and unbind clears them again.
 * ButterKnife.bind on the dialog finds this class and passes the dialog's window view as source.
 * No click handlers are set here; the dialog attaches its own after binding.
 */
package com.zaldenex.boom.dating.util.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMDatingUserGenderEditMoneyDialog_ViewBinding implements Unbinder {
    /**
     * Holds the bound dialog until unbind and is null afterwards, which is how a second unbind is
     * detected.
     */
    public MMDatingUserGenderEditMoneyDialog target;

    @UiThread public MMDatingUserGenderEditMoneyDialog_ViewBinding(MMDatingUserGenderEditMoneyDialog target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the layout has no view
        // with that id, or, for the typed lookups, if the view is of another class.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTitle'", TextView.class);
        target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.textView_description, "field 'mTextViewDescription'", TextView.class);
        target.mTextViewDescriptionBig = Utils.findRequiredViewAsType(source, R.id.textView_descriptioBig, "field 'mTextViewDescriptionBig'", TextView.class);
        target.mViewUseMoney = Utils.findRequiredViewAsType(source, R.id.view_use_money, "field 'mViewUseMoney'", RelativeLayout.class);
        target.mViewUseDiamond = Utils.findRequiredViewAsType(source, R.id.view_use_diamond, "field 'mViewUseDiamond'", RelativeLayout.class);

        // Plain findRequiredView is used where the dialog field is declared as View, so any view
        // class is accepted.
        target.mViewDiamond = Utils.findRequiredView(source, R.id.view_diamond, "field 'mViewDiamond'");
        target.mTextViewDiamond = Utils.findRequiredViewAsType(source, R.id.textView_diamond, "field 'mTextViewDiamond'", TextView.class);

        target.mViewMoney = Utils.findRequiredView(source, R.id.view_money, "field 'mViewMoney'");
        target.mTextViewMoney = Utils.findRequiredViewAsType(source, R.id.textView_money, "field 'mTextViewMoney'", TextView.class);

        target.mViewLevel = Utils.findRequiredView(source, R.id.view_level, "field 'mViewLevel'");
        target.mTextViewLevel = Utils.findRequiredViewAsType(source, R.id.textView_level, "field 'mTextViewLevel'", TextView.class);


        target.mViewConfirm = Utils.findRequiredView(source, R.id.view_confirm, "field 'mViewConfirm'");
        target.mTextViewConfirm = Utils.findRequiredViewAsType(source, R.id.textView_confirm, "field 'mTextViewConfirm'", TextView.class);

        target.mViewCancel = Utils.findRequiredView(source, R.id.view_cancel, "field 'mViewCancel'");
        // Bound as a plain View; the dialog only calls setOnClickListener on it, which every View
        // has.
        target.mTextViewCancel = Utils.findRequiredView(source, R.id.textView_cancel, "field 'mTextViewCancel'");
        target.mViewSubsctiption = Utils.findRequiredView(source, R.id.view_subscription, "field 'mViewSubsctiption'");

        target.mTextViewSubscription = Utils.findRequiredViewAsType(source, R.id.textView_subscription, "field 'mTextViewSubscription'", TextView.class);


        target.mTextViewCurrentMoney    = Utils.findRequiredViewAsType(source, R.id.textView_currentMoney, "field 'mTextViewCurrentMoney'", TextView.class);

        target.mTextViewCurrentLevel    = Utils.findRequiredViewAsType(source, R.id.textView_currentLevel, "field 'mTextViewCurrentLevel'", TextView.class);
    }

    @Override @CallSuper public void unbind() {
        MMDatingUserGenderEditMoneyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the dialog no longer holds its views; later use of them by
        // the dialog throws NullPointerException.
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


        target.mTextViewCurrentMoney    = null;
        target.mTextViewCurrentLevel    = null;

    }
}
