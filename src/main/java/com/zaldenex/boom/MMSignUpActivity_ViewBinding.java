/*
 * Extends the MMFireAuthHelperActivity binding with the sign-up screen's password confirmation
 * field and login button.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import com.bc3ts.baoliao.R;
import com.facebook.login.widget.LoginButton;

import butterknife.internal.Utils;

public final class MMSignUpActivity_ViewBinding extends MMFireAuthHelperActivity_ViewBinding {
    public MMSignUpActivity target;

    @UiThread
    public MMSignUpActivity_ViewBinding(MMSignUpActivity target, View source) {
        // The parent binding runs first and binds its own fields on the same activity; this class
        // keeps a separate target reference next to it.
        super(target, source);
        this.target = target;

        target.mEditTextPasswordVerify = Utils.findRequiredViewAsType(source, R.id.editText_password_verify, "field 'mEditTextPasswordVerify'", EditText.class);
        target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mLoginButton'", LoginButton.class);
    }

    @Override
    public void unbind() {
        MMSignUpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEditTextPasswordVerify = null;
        target.mLoginButton = null;

        // This class clears its own fields first and then the parent clears its fields; on a
        // second unbind the throw above fires before the parent is reached.
        super.unbind();
    }

}
