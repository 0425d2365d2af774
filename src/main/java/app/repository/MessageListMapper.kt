/*
 * Turns a page snapshot into a list of MDChatMessage in the snapshot's child order, for
 * loadMessagesPage; any child that maps to null throws.
 */
package app.repository

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDChatMessage
import java.util.ArrayList

val MessageListMapper: (DataSnapshot) -> ArrayList<MDChatMessage> = { dataSnapshot ->
    val messages = ArrayList<MDChatMessage>()
    for (messageSnapshot in dataSnapshot.children) {
        val message = messageSnapshot.getValue(MDChatMessage::class.java)
        messages.add(message!!)
    }
    messages
}
