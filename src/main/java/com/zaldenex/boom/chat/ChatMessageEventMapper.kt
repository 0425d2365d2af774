package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDChatMessage
import od.d_2

object ChatMessageEventMapper : (d_2) -> d_2 {
    override operator fun invoke(childEvent: d_2): d_2 {
        val snapshot = childEvent.new_() as DataSnapshot
        val message = snapshot.getValue(MDChatMessage::class.java)!!
        // Rebuilds the event with the parsed message in place of the raw snapshot; a null value
        // throws.
        return d_2(childEvent.if__3(), message, childEvent.do__2())
    }
}
