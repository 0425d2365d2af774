/*
 * Unwraps a room-user child event whose snapshot holds nested records. It decodes only the first
 * nested child as the user and keeps the original key and event type.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import durdinapps.rxfirebase2.RxFirebaseChildEvent

internal object RoomUserEventMapper : (RxFirebaseChildEvent<*>) -> RxFirebaseChildEvent<MDPublicRoomUser> {
    override fun invoke(dataSnapshotRxFirebaseChildEvent: RxFirebaseChildEvent<*>): RxFirebaseChildEvent<MDPublicRoomUser> =
        RxFirebaseChildEvent(
            dataSnapshotRxFirebaseChildEvent.key,
            (dataSnapshotRxFirebaseChildEvent.value as DataSnapshot)
                .children
                .first()
                .getValue(MDPublicRoomUser::class.java)!!,
            dataSnapshotRxFirebaseChildEvent.eventType
        )
}
