/*
 * Fills the chat activity's view fields from an inflated view tree and clears them again. The
 * constructor looks up each id under source, requiring the view to exist and, for typed fields, to
 * be of the given class. unbind nulls the same seven fields and may run only once.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMInputView;
import com.stfalcon.chatkit.messages.MessagesList;

import butterknife.internal.Utils;

public class MMChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its already-cleared marker.
   */
  public MMChatActivity target;

  @UiThread
  public MMChatActivity_ViewBinding(MMChatActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here, and the quoted field name identifies
    // which binding failed.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCardViewUserList = Utils.findRequiredViewAsType(source, R.id.cardView_userList, "field 'mCardViewUserList'", CardView.class);
    target.mMessageInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mMessageInput'", MMInputView.class);
    target.mMessagesList = Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'mMessagesList'", MessagesList.class);
    target.mRelativeLayoutUnknownUserAlert = Utils.findRequiredView(source, R.id.relativeLayout_unknownUserAlert, "field 'mRelativeLayoutUnknownUserAlert'");
    target.mRelativeLayoutUnknownUserAlert2 = Utils.findRequiredView(source, R.id.relativeLayout_unknownUserAlert2, "field 'mRelativeLayoutUnknownUserAlert2'");
  }

  @Override
  public void unbind() {
    MMChatActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mCardViewUserList = null;
    target.mMessageInput = null;
    target.mMessagesList = null;
    target.mRelativeLayoutUnknownUserAlert = null;
    target.mRelativeLayoutUnknownUserAlert2 = null;
  }
}
