/*
 * Turns a batch of chat messages into list items and appends them to the activity's adapter. It
 * also keeps the activity's oldestTimestamp at the smallest timestamp seen so far.
 */
package com.zaldenex.boom.dating.dating_activity

import app.chat.ui.ChatMessageItem
import com.zaldenex.boom.model.chat.MDChatMessage

class ChatMessagesAppender(private val activity: MMChatDatingBIngoActivity) : (java.util.ArrayList<*>) -> Unit {
    override fun invoke(t: ArrayList<*>) {
        appendMessages(t)
    }

    private fun appendMessages(mdChatMessages : ArrayList<*>){
        val messagesList = ArrayList<ChatMessageItem>()
        // Each element must be an MDChatMessage with a non-null timestamp, or the cast or the `!!`
        // throws.
        for (`object` in mdChatMessages) {
            val mdMessage = `object` as MDChatMessage
            messagesList.add(ChatMessageItem(mdMessage))
            val timeStamp = mdMessage.timestamp!!
            // Zero means no timestamp is recorded yet, so the first message sets it. For example,
            // a stored 0 followed by timestamps 500 and then 300 leaves 300.
            if (activity.oldestTimestamp == 0L) {
                activity.oldestTimestamp = timeStamp
            }
            if (timeStamp < activity.oldestTimestamp) {
                activity.oldestTimestamp = timeStamp
            }
        }

        // An empty batch leaves the adapter untouched.
        if (messagesList.size > 0) {
            activity.messagesAdapter!!.addToEnd(messagesList, true)
        }
    }
}
