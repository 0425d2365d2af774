package com.zaldenex.boom.chat.chatkit

import android.view.View
import android.widget.TextView
import app.model.dialog.CustomDialog
import com.bc3ts.baoliao.R
import com.stfalcon.chatkit.commons.models.IDialog
import com.stfalcon.chatkit.dialogs.DialogsListAdapter
import com.zaldenex.boom.model.chat.MDDatingRoom

/**
 * 交友聊天室列表的列: 名稱的第一個字當頭像，標籤顯示未讀或陌生人
 */
class CustomDatingDialogViewHolder(itemView: View) : DialogsListAdapter.BaseDialogViewHolder(itemView) {

    override fun onBind(dialog: IDialog) {
        super.onBind(dialog)
        val name = dialog.dialogName ?: ""
        itemView.findViewById<TextView>(R.id.messageUserTextAvatar)!!.text = name.take(1) + " " + name
        itemView.findViewById<TextView>(R.id.textView_typeTag)!!.text =
            when ((dialog as CustomDialog).priority) {
                MDDatingRoom.DIALOG_TYPE_UNREAD -> "新訊息"
                MDDatingRoom.DIALOG_TYPE_STRANGER -> "新朋友"
                else -> ""
            }
        itemView.findViewById<View>(R.id.onlineIndicator)!!.visibility = View.GONE
    }
}
