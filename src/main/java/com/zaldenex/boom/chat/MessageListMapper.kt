/*
 * Parses each direct child of the snapshot into a chat message, in iteration order. No children
 * gives an empty list, and a child that reads as null throws.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDChatMessage

/**
 * Maps every child snapshot to a chat message
 */
object MessageListMapper : (DataSnapshot) -> ArrayList<MDChatMessage> {
    override fun invoke(dataSnapshot: DataSnapshot): ArrayList<MDChatMessage> {
        val messageList = ArrayList<MDChatMessage>()
        for (snapshot in dataSnapshot.children) {
            val message = snapshot.getValue(MDChatMessage::class.java)!!
            messageList.add(message)
        }
        return messageList
    }
}
