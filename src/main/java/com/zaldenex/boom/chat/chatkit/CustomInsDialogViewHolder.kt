/*
 * Binds one row of the host's chat room list. It uses the same tag and indicator rules as the
 * private list and adds a text avatar taken from the other side's uid. onBind needs a
 * ChatRoomItem, and all four views must be set before it runs, because each access uses !! and
 * throws if the view is null.
 */
package com.zaldenex.boom.chat.chatkit

import android.view.View
import android.widget.TextView
import app.chat.ui.ChatRoomItem
import app.image.AnimalAvatar
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.stfalcon.chatkit.commons.models.IDialog
import com.stfalcon.chatkit.dialogs.DialogsListAdapter
import com.zaldenex.boom.model.chat.MDRoom

/**
 * 館主聊天室列表的一列: 訪客是匿名的, 頭像是由對方 uid 算出的動物表情與顏色
 */
class CustomInsDialogViewHolder(itemView: View) : DialogsListAdapter.BaseDialogViewHolder(itemView) {

    @JvmField var onlineIndicator: View? = null
    @JvmField var mTextViewTypeTage: TextView? = null
    @JvmField var mTextViewLastMessage: TextView? = null
    @JvmField var mUserTextAvatar: TextView? = null

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun onBind(dialog: IDialog) {
        super.onBind(dialog)
        val item = dialog as ChatRoomItem
        val state = item.unreadState
        mTextViewTypeTage!!.visibility = if (state == MDRoom.DIALOG_TYPE_NORMAL) View.GONE else View.VISIBLE
        mTextViewTypeTage!!.setText(if (state == MDRoom.DIALOG_TYPE_UNREAD) R.string.unread else R.string.stranger_message)
        onlineIndicator!!.visibility = if (state == MDRoom.DIALOG_TYPE_UNREAD) View.VISIBLE else View.INVISIBLE
        // The emoji and the background color are both keyed only on targetUid, not on the room or
        // its state.
        mUserTextAvatar!!.text = AnimalAvatar.emojiOf(item.targetUid)
        mUserTextAvatar!!.setBackgroundColor(AnimalAvatar.colorOf(item.targetUid))
    }
}
