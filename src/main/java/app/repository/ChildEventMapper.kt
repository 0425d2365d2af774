/*
 * Turns a raw room-list child event into one carrying an MDDatingRoom, keeping key, previous
 * sibling name and event type, for FireChatRepository.listenRooms; a snapshot that maps to null
 * throws at the !!.
 */
package app.repository

import logging.Logger2
import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDDatingRoom
import durdinapps.rxfirebase2.RxFirebaseChildEvent

val ChildEventMapper: (RxFirebaseChildEvent<DataSnapshot>) -> RxFirebaseChildEvent<MDDatingRoom> = { childEvent ->
    Logger2.d("childRventQQQQQQQQQQQQQGGGGGGG" + childEvent.value)
    val room = childEvent.value.getValue(MDDatingRoom::class.java)
    Logger2.d("childRventQQQQQQQQQQQQQ$room")
    RxFirebaseChildEvent(
        childEvent.key,
        room!!,
        childEvent.previousChildName,
        childEvent.eventType
    )
}
