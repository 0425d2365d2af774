/*
 * Binds six views of a chat activity's layout into its fields and clears them again. The
 * constructor looks each view up by id under the given root view. unbind nulls those fields so the
 * activity stops holding the views, and it may run only once per binding.
 */
package com.zaldenex.boom.dating.dating_activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMInputView;
import com.stfalcon.chatkit.messages.MessagesList;

import butterknife.internal.Utils;

public final class MMChatDatingBIngoActivity_ViewBinding implements Unbinder {
    public MMChatDatingBIngoActivity target;

    @UiThread
    public MMChatDatingBIngoActivity_ViewBinding(MMChatDatingBIngoActivity target, View view) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent or the view has another
        // type, so a layout change shows up at bind time.
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(view, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTextViewTitle = Utils.findRequiredViewAsType(view, R.id.textView_title, "field 'mTextViewTitle'", TextView.class);
        target.mTextViewOnlineStatus = Utils.findRequiredViewAsType(view, R.id.textView_onlineStatus, "field 'mTextViewOnlineStatus'", TextView.class);
        target.mMessageInput = Utils.findRequiredViewAsType(view, R.id.input, "field 'mMessageInput'", MMInputView.class);
        target.mMessagesList = Utils.findRequiredViewAsType(view, R.id.messagesList, "field 'mMessagesList'", MessagesList.class);
    }

    @Override
    public void unbind() {
        MMChatDatingBIngoActivity target = this.target;
        if ((target != null)) {
            // Clearing target first means a second unbind reaches the else branch and throws.
            this.target = null;

            target.mCoordinatorLayout = null;
            target.mToolbar = null;
            target.mTextViewTitle = null;
            target.mTextViewOnlineStatus = null;
            target.mMessageInput = null;
            target.mMessagesList = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
