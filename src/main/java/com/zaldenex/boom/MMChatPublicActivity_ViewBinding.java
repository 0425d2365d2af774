/*
 * Binds the chat activity's views by id and clears them on unbind. The required lookups fill the
 * toolbar, input bar, message list, member recycler and the container views. The two alert layouts
 * use optional lookups, while unbind nulls every field and drops the activity reference.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMInputView;
import com.stfalcon.chatkit.messages.MessagesList;

public class MMChatPublicActivity_ViewBinding implements Unbinder {
  public MMChatPublicActivity target;

  @UiThread
  public MMChatPublicActivity_ViewBinding(MMChatPublicActivity target, View source) {
    this.target = target;

    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMessageInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mMessageInput'", MMInputView.class);
    target.mMessagesList = Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'mMessagesList'", MessagesList.class);
    // Optional lookups allow these two views to be absent from the layout, in which case the
    // fields are null instead of an exception being thrown.
    target.mRelativeLayoutUnknownUserAlert = Utils.findOptionalViewAsType(source, R.id.relativeLayout_unknownUserAlert, "field 'mRelativeLayoutUnknownUserAlert'", View.class);
    target.mRelativeLayoutUnknownUserAlert2 = Utils.findOptionalViewAsType(source, R.id.relativeLayout_unknownUserAlert2, "field 'mRelativeLayoutUnknownUserAlert2'", View.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCardViewUserList = Utils.findRequiredViewAsType(source, R.id.cardView_userList, "field 'mCardViewUserList'", CardView.class);
  }

  @Override
  public void unbind() {
    MMChatPublicActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mMessageInput = null;
    target.mMessagesList = null;
    target.mRelativeLayoutUnknownUserAlert = null;
    target.mRelativeLayoutUnknownUserAlert2 = null;
    target.mRecyclerView = null;
    target.mCardViewUserList = null;
  }
}
