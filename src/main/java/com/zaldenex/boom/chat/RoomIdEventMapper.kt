/*
 * Rewraps a child event so it carries the "roomId" string stored in the snapshot, keeping the
 * event's key and type.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import rxfirebase.ChildEvent

object RoomIdEventMapper : (ChildEvent<DataSnapshot>) -> ChildEvent<String> {

    override fun invoke(dataSnapshotRxFirebaseChildEvent: ChildEvent<DataSnapshot>): ChildEvent<String> {
        // The snapshot value must be a HashMap holding "roomId"; otherwise the cast throws
        // ClassCastException or the !! throws NullPointerException.
        val roomId = ((dataSnapshotRxFirebaseChildEvent.value as DataSnapshot).value as HashMap<String, String>)["roomId"]!!
        return ChildEvent(dataSnapshotRxFirebaseChildEvent.key, roomId, dataSnapshotRxFirebaseChildEvent.type)
    }
}
