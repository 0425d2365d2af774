/*
 * Turns a snapshot's children into a list of chat messages, one per child, in the snapshot's child
 * order.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDChatMessage

internal object ChatMessageListMapper : (DataSnapshot) -> ArrayList<MDChatMessage> {
    override fun invoke(dataSnapshot: DataSnapshot): ArrayList<MDChatMessage> =
        ArrayList<MDChatMessage>().apply {

            // If any child decodes to null, the !! throws and the whole mapping fails.
            dataSnapshot.children.forEach { snapshot: DataSnapshot ->
                val chatMessage = snapshot.getValue(MDChatMessage::class.java)

                // 這裡轉型
                this.add(chatMessage!!)
            }
        }
}
