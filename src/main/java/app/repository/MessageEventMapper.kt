/*
 * Maps a room-messages child event to one carrying an MDChatMessage for listenMessages; the
 * previous child name is not carried over, and unmappable snapshots throw.
 */
package app.repository

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDChatMessage
import durdinapps.rxfirebase2.RxFirebaseChildEvent

val MessageEventMapper: (RxFirebaseChildEvent<DataSnapshot>) -> RxFirebaseChildEvent<MDChatMessage> = { event ->
    val messageData = event.value.getValue(
        MDChatMessage::class.java
    )!!
    RxFirebaseChildEvent(
        event.key,
        messageData,
        event.eventType
    )
}
