/*
 * Rebuilds a child event around a public room user parsed from the first child of the event's
 * snapshot, keeping the key and event type. No children, or a null read, throws.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import durdinapps.rxfirebase2.RxFirebaseChildEvent

object PublicRoomUserEventMapper : (RxFirebaseChildEvent<DataSnapshot>) -> RxFirebaseChildEvent<MDPublicRoomUser> {
    override operator fun invoke(childEvent: RxFirebaseChildEvent<DataSnapshot>): RxFirebaseChildEvent<MDPublicRoomUser> {
        val userSnapshot = (childEvent.value as DataSnapshot).children.iterator().next()
        return RxFirebaseChildEvent(childEvent.key, userSnapshot.getValue(MDPublicRoomUser::class.java)!!, childEvent.eventType)
    }
}
