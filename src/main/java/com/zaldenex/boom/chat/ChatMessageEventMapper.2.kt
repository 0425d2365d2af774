package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDChatMessage
import rxfirebase.ChildEvent

object ChatMessageEventMapper : (ChildEvent<DataSnapshot>) -> ChildEvent<MDChatMessage> {
    override fun invoke(dataSnapshotRxFirebaseChildEvent: ChildEvent<DataSnapshot>): ChildEvent<MDChatMessage> {
        val message = (dataSnapshotRxFirebaseChildEvent.value as DataSnapshot).getValue(MDChatMessage::class.java)
        // Throws if the snapshot cannot be read as a chat message.
        return ChildEvent(dataSnapshotRxFirebaseChildEvent.key, message!!, dataSnapshotRxFirebaseChildEvent.type)
    }
}
