package com.zaldenex.boom.module.ins;

import android.view.View;

import androidx.annotation.UiThread;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.zaldenex.boom.custom_view.MMInputView;
import com.stfalcon.chatkit.messages.MessagesList;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

/**
 * Binds the anonymous chat screen's view fields to views found in its layout, and clears them again on unbind.
 */
public class MMChatInsActivity_ViewBinding implements Unbinder {
  public MMChatInsActivity target;

  @UiThread
  public MMChatInsActivity_ViewBinding(MMChatInsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mMessageInput = Utils.findRequiredViewAsType(source, R.id.message_input, "field 'mMessageInput'", MMInputView.class);
    target.mMessagesList = Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'mMessagesList'", MessagesList.class);
    target.mCardViewUserList = Utils.findRequiredViewAsType(source, R.id.cardView_userList, "field 'mCardViewUserList'", CardView.class);
    target.mRelativeLayoutUnknownUserAlert = Utils.findRequiredView(source, R.id.message_input_alert, "field 'mRelativeLayoutUnknownUserAlert'");
    target.mRelativeLayoutUnknownUserAlert2 = Utils.findRequiredView(source, R.id.message_input_alert_container2, "field 'mRelativeLayoutUnknownUserAlert2'");
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewOnlineStatus = Utils.findRequiredViewAsType(source, R.id.textView_onlineStatus, "field 'mTextViewOnlineStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    MMChatInsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCoordinatorLayout = null;
    target.mMessageInput = null;
    target.mMessagesList = null;
    target.mCardViewUserList = null;
    target.mRelativeLayoutUnknownUserAlert = null;
    target.mRelativeLayoutUnknownUserAlert2 = null;
    target.mTextViewTitle = null;
    target.mTextViewOnlineStatus = null;
  }
}
