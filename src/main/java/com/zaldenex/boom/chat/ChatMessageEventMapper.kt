package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDChatMessage
import durdinapps.rxfirebase2.RxFirebaseChildEvent

object ChatMessageEventMapper : (RxFirebaseChildEvent<DataSnapshot>) -> RxFirebaseChildEvent<MDChatMessage> {
    override operator fun invoke(childEvent: RxFirebaseChildEvent<DataSnapshot>): RxFirebaseChildEvent<MDChatMessage> {
        val snapshot = childEvent.value as DataSnapshot
        val message = snapshot.getValue(MDChatMessage::class.java)!!
        // Rebuilds the event with the parsed message in place of the raw snapshot; throws if the
        // snapshot cannot be read as a chat message.
        return RxFirebaseChildEvent(childEvent.key, message, childEvent.eventType)
    }
}
