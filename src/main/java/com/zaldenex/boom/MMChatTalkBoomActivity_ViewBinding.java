/*
 * Connects six view fields of the Talk Boom chat activity to its layout. The constructor must run
 * once the layout is set, and unbind reverses it. Each lookup is required, so a layout lacking any
 * of the ids fails the whole binding rather than leaving a field null. The binder holds the
 * activity only until unbind, and any later unbind call throws.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.zaldenex.boom.custom_view.MMInputView;
import com.stfalcon.chatkit.messages.MessagesList;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

/**
 * Binds the Talk Boom chat screen's view fields to views found in its layout, and clears them again on unbind.
 */
public class MMChatTalkBoomActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a repeated unbind is detected by that null.
   */
  public MMChatTalkBoomActivity target;

  @UiThread
  public MMChatTalkBoomActivity_ViewBinding(MMChatTalkBoomActivity target, View source) {
    this.target = target;

    target.mTextViewOnlineStatus = Utils.findRequiredViewAsType(source, R.id.textView_onlineStatus, "field 'mTextViewOnlineStatus'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_title, "field 'mTextViewTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mMessagesList = Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'mMessagesList'", MessagesList.class);
    // The id must name the app's own MMInputView, or the type check throws.
    target.mMessageInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mMessageInput'", MMInputView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    MMChatTalkBoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewOnlineStatus = null;
    target.mTextViewTitle = null;
    target.mToolbar = null;
    target.mCoordinatorLayout = null;
    target.mMessagesList = null;
    target.mMessageInput = null;
  }
}
