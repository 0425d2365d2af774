/*
 * Fills the chat activity's view fields from a source view by id. Five fields are required, and
 * their lookups fail when the view is missing or has another type. The two alert fields use
 * optional lookups and stay null when the layout lacks those views. unbind releases the target and
 * clears every field, so calling it a second time throws.
 */
package com.zaldenex.boom.dating.dating_main_chat_room_list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMInputView;
import com.stfalcon.chatkit.messages.MessagesList;

public class MMDatingChatActivity_ViewBinding implements Unbinder {
  public MMDatingChatActivity target;

  @UiThread
  public MMDatingChatActivity_ViewBinding(MMDatingChatActivity target, View source) {
    this.target = target;

    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCardViewUserList = Utils.findRequiredViewAsType(source, R.id.cardView_userList, "field 'mCardViewUserList'", CardView.class);
    target.mMessageInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mMessageInput'", MMInputView.class);
    target.mMessagesList = Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'mMessagesList'", MessagesList.class);
    // Optional lookups: these two fields may be null, unlike the five above.
    target.mRelativeLayoutUnknownUserAlert = Utils.findOptionalViewAsType(source, R.id.relativeLayout_unknownUserAlert, "field 'mRelativeLayoutUnknownUserAlert'", View.class);
    target.mRelativeLayoutUnknownUserAlert2 = Utils.findOptionalViewAsType(source, R.id.relativeLayout_unknownUserAlert2, "field 'mRelativeLayoutUnknownUserAlert2'", View.class);
  }

  @Override
  public void unbind() {
    MMDatingChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so the binding no longer holds the
    // activity.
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
