/*
 * Turns a raw child event from the room message listener into one carrying MDChatMessage, with the
 * same key and type; a snapshot that deserializes to null makes the !! throw.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDChatMessage
import rxfirebase.ChildEvent

object ChildEventMapper {
    fun mapChildEvent(event: ChildEvent<DataSnapshot>): ChildEvent<MDChatMessage> {
        val value = event.value.getValue(MDChatMessage::class.java)
        val key = event.key
        val type = event.type

        return ChildEvent(key, value!!, type)
    }
}
