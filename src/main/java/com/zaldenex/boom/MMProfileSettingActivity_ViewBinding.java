/*
 * Connects the settings screen's views to the fields of an MMProfileSettingActivity, and unbind
 * clears them again. The constructor finds each view by id in the given root and stores it on the
 * target. unbind drops the target and sets every field back to null, so the activity no longer
 * holds its views. Each binding can be unbound only once.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public final class MMProfileSettingActivity_ViewBinding implements Unbinder {
    public MMProfileSettingActivity target;

    @UiThread
    public MMProfileSettingActivity_ViewBinding(MMProfileSettingActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is absent or the view has another
        // class; the quoted field name appears only in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTextViewAppVersion = Utils.findRequiredViewAsType(source, R.id.textView_appVersion, "field 'mTextViewAppVersion'", TextView.class);
        // Unlike its neighbours, this lookup is optional: a layout without view_develop leaves
        // mViewDevelop null instead of throwing, so its users must allow for null.
        target.mViewDevelop = source.findViewById(R.id.view_develop);
        target.mSwitchNightMode =  Utils.findRequiredViewAsType(source, R.id.switch_nightMode, "field 'mSwitchNightMode'", Switch.class);
        target.mSwitchScreenshot = Utils.findRequiredViewAsType(source, R.id.switch_screenshot, "field 'mSwitchScreenshot'", Switch.class);
        target.mSwitchSafeSearchBlur = Utils.findRequiredViewAsType(source, R.id.switch_safeSearchBlur, "field 'mSwitchSafeSearchBlur'", Switch.class);
        target.mTextViewMediaSelectorType = Utils.findRequiredViewAsType(source, R.id.textView_mediaSelectorType, "field 'mTextViewMediaSelectorType'", TextView.class);
        target.mTextViewMySubscription = Utils.findRequiredViewAsType(source, R.id.textView_my_subscription, "field 'mTextViewMySubscription'", TextView.class);
        target.mTextViewSubscriptionConfig = Utils.findRequiredViewAsType(source, R.id.textView_subscription_config, "field 'mTextViewSubscriptionConfig'", TextView.class);
        target.mTextViewSubscriptionStatus = Utils.findRequiredViewAsType(source, R.id.textView_subscription_status, "field 'mTextViewSubscriptionStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        MMProfileSettingActivity target = this.target;
        // The first unbind clears this.target, so a second call fails here instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mTextViewAppVersion = null;
        target.mViewDevelop = null;
        target.mSwitchNightMode = null;
        target.mSwitchScreenshot = null;
        target.mSwitchSafeSearchBlur = null;
        target.mTextViewMediaSelectorType = null;
        target.mTextViewMySubscription = null;
        target.mTextViewSubscriptionConfig = null;
        target.mTextViewSubscriptionStatus = null;
    }
}
