/*
 * Sets the intro activity's app-name view field from the root view and clears it on unbind.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

public final class MMIntroActivity_ViewBinding implements Unbinder {
    public MMIntroActivity target;

    @UiThread
    public MMIntroActivity_ViewBinding(MMIntroActivity target, View source) {
        this.target = target;

        // Plain findViewById is used, so a missing view leaves the field null instead of failing
        // here.
        target.mTextViewAppName = source.findViewById(R.id.view_AppName);
    }

    @Override
    public void unbind() {
        MMIntroActivity target = this.target;
        // Throws on a second unbind, after target has been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextViewAppName = null;
    }
}
