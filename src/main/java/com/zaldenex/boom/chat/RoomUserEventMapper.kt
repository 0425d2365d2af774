package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import durdinapps.rxfirebase2.RxFirebaseChildEvent as d_2

/**
 * Only the first child of the event's snapshot is read; a snapshot with no children throws
 * NoSuchElementException.
 */
internal object RoomUserEventMapper : (d_2<*>) -> d_2<MDPublicRoomUser> {
    override fun invoke(dataSnapshotRxFirebaseChildEvent: d_2<*>): d_2<MDPublicRoomUser> =
        d_2(
            dataSnapshotRxFirebaseChildEvent.key,
            (dataSnapshotRxFirebaseChildEvent.value as DataSnapshot)
                .children
                .first()
                .getValue(MDPublicRoomUser::class.java)!!,
            dataSnapshotRxFirebaseChildEvent.eventType
        )
}
