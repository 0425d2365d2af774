/*
 * Fills the welcome activity's coordinator layout, nickname and invite-code inputs and rule text
 * from its root view, and clears them again on unbind; the activity must not use these fields once
 * unbind has run.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

public final class MMWelcomeActivity_ViewBinding implements Unbinder {
    public MMWelcomeActivity target;

    @UiThread
    public MMWelcomeActivity_ViewBinding(MMWelcomeActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view is not of the named class, naming the
        // field in the message, so a layout change fails at bind time rather than later.
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.mEditTextNickname = Utils.findRequiredViewAsType(source, R.id.editText_nickname, "field 'mEditTextNickname'", EditText.class);
        target.mEditTextInviteCode = Utils.findRequiredViewAsType(source, R.id.editText_inviteCode, "field 'mEditTextInviteCode'", EditText.class);
        target.mTextViewRule = Utils.findRequiredViewAsType(source, R.id.textView_rule, "field 'mTextViewRule'", TextView.class);
    }

    @Override
    public void unbind() {
        MMWelcomeActivity target = this.target;
        // Unbinding a second time throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCoordinatorLayout = null;
        target.mEditTextNickname = null;
        target.mEditTextInviteCode = null;
        target.mTextViewRule = null;
    }
}
