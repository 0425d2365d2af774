/*
 * Binds the room-member view holder's photo view from its row layout and, on unbind, clears that
 * field. The constructor looks the view up by id, and unbind drops the holder reference.
 */
package com.zaldenex.boom;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMUserPhotoView;

public class MMChatPublicActivity$RoomUserRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public MMChatPublicActivity.RoomUserRecyclerViewAdapter.NormalViewHolder target;

  @UiThread
  public MMChatPublicActivity$RoomUserRecyclerViewAdapter$NormalViewHolder_ViewBinding(MMChatPublicActivity.RoomUserRecyclerViewAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    target.mmUserPhotoView = Utils.findRequiredViewAsType(source, R.id.mmUserPhotoView, "field 'mmUserPhotoView'", MMUserPhotoView.class);
  }

  @Override
  public void unbind() {
    MMChatPublicActivity.RoomUserRecyclerViewAdapter.NormalViewHolder target = this.target;
    // A second unbind call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mmUserPhotoView = null;
  }
}
