package com.zaldenex.boom.dating.dating_activity

import app.chat.ui.ChatMessageItem
import com.zaldenex.boom.model.chat.MDChatMessage

/**
 * Turns fetched chat messages into list items and tracks the oldest timestamp seen.
 */
class ChatMessagesAppender(private val activity: MMChatDatingBIngoActivity) : (java.util.ArrayList<*>) -> Unit {
    override fun invoke(t: ArrayList<*>) {
        appendMessages(t)
    }

    private fun appendMessages(mdChatMessages : ArrayList<*>){
        val messagesList = ArrayList<ChatMessageItem>()
        for (`object` in mdChatMessages) {
            val mdMessage = `object` as MDChatMessage
            messagesList.add(ChatMessageItem(mdMessage))
            // Every message must carry a timestamp, or this throws.
            val timeStamp = mdMessage.getTimestamp()!!
            // Zero means no timestamp has been recorded yet, so the first message seeds it.
            if (activity.lastTimestamp == 0L) {
                activity.lastTimestamp = timeStamp
            }
            // Keeps the minimum. For example, with 500 and 300, lastTimestamp becomes 300.
            if (timeStamp < activity.lastTimestamp) {
                activity.lastTimestamp = timeStamp
            }
        }

        // An empty batch does not touch the adapter.
        if (messagesList.size > 0) {
            activity.messagesAdapter!!.addToEnd(messagesList, true)
        }
    }
}
