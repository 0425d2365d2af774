package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import durdinapps.rxfirebase2.RxFirebaseChildEvent as d_2

object PublicRoomUserEventMapper : (d_2<DataSnapshot>) -> d_2<MDPublicRoomUser> {
    override operator fun invoke(childEvent: d_2<DataSnapshot>): d_2<MDPublicRoomUser> {
        // Only the first child is read; a snapshot with no children throws on next().
        val userSnapshot = (childEvent.value as DataSnapshot).children.iterator().next()
        return d_2(childEvent.key, userSnapshot.getValue(MDPublicRoomUser::class.java)!!, childEvent.eventType)
    }
}
