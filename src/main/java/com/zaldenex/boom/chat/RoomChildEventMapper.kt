package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import durdinapps.rxfirebase2.RxFirebaseChildEvent as d_2

/**
 * Maps the snapshot to MDRoom and create a new child event
 */
class RoomChildEventMapper(val base: MMFireChatBase<*>) : (d_2<DataSnapshot>) -> d_2<Any> {
    override operator fun invoke(childEvent: d_2<DataSnapshot>): d_2<Any> {
        val snapshot = childEvent.value as DataSnapshot
        // A null mapping throws here; the new event keeps the original's other three fields.
        val data = snapshot.getValue(base.getRoomTypeClass())!!
        return d_2(childEvent.key, data, childEvent.previousChildName, childEvent.eventType)
    }
}
