/*
 * Re-types a child event's snapshot as the room class supplied by the base. The key, previous
 * child name and event type are kept. A snapshot that reads as null throws.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import durdinapps.rxfirebase2.RxFirebaseChildEvent

/**
 * Maps the snapshot to MDRoom and create a new child event
 */
class RoomChildEventMapper(val base: MMFireChatBase<*>) : (RxFirebaseChildEvent<DataSnapshot>) -> RxFirebaseChildEvent<Any> {
    override operator fun invoke(childEvent: RxFirebaseChildEvent<DataSnapshot>): RxFirebaseChildEvent<Any> {
        val snapshot = childEvent.value as DataSnapshot
        val data = snapshot.getValue(base.getRoomTypeClass())!!
        return RxFirebaseChildEvent(childEvent.key, data, childEvent.previousChildName, childEvent.eventType)
    }
}
