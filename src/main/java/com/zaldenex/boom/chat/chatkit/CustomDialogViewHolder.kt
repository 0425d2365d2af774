/*
 * Binds one row of the chat room list. It reuses the base holder's bindings and adds a tag and an
 * indicator taken from the row's unreadState. The IDialog passed in must be a ChatRoomItem, or the
 * cast throws ClassCastException.
 */
package com.zaldenex.boom.chat.chatkit

import android.view.View
import android.widget.TextView
import app.chat.ui.ChatRoomItem
import com.bc3ts.baoliao.R
import com.stfalcon.chatkit.commons.models.IDialog
import com.stfalcon.chatkit.dialogs.DialogsListAdapter
import com.zaldenex.boom.model.chat.MDRoom

/**
 * 私人聊天室列表的一列: 名稱、頭像、最後一則訊息, 加上未讀 / 陌生訊息的標籤
 */
open class CustomDialogViewHolder(itemView: View) : DialogsListAdapter.BaseDialogViewHolder(itemView) {

    @JvmField var onlineIndicator: View? = itemView.findViewById(R.id.onlineIndicator)
    @JvmField var mTextViewTypeTage: TextView? = itemView.findViewById(R.id.textView_typeTag)
    @JvmField var mTextViewLastMessage: TextView? = itemView.findViewById(R.id.dialogLastMessage)

    override fun onBind(dialog: IDialog) {
        super.onBind(dialog)
        val item = dialog as ChatRoomItem
        val state = item.unreadState
        mTextViewTypeTage?.visibility = if (state == MDRoom.DIALOG_TYPE_NORMAL) View.GONE else View.VISIBLE
        // Only the unread state shows the unread text; every other state that is not normal shows
        // the stranger message text.
        mTextViewTypeTage?.setText(if (state == MDRoom.DIALOG_TYPE_UNREAD) R.string.unread else R.string.stranger_message)
        // INVISIBLE rather than GONE keeps the indicator's space, so the row keeps the same layout
        // in every state.
        onlineIndicator?.visibility = if (state == MDRoom.DIALOG_TYPE_UNREAD) View.VISIBLE else View.INVISIBLE
    }
}
