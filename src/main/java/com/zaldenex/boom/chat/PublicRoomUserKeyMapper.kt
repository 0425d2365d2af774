/*
 * Turns a child event carrying a DataSnapshot into one carrying an MDPublicRoomUser, keeping the
 * event's key and type.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import rxfirebase.ChildEvent

object PublicRoomUserKeyMapper : (ChildEvent<DataSnapshot>) -> ChildEvent<MDPublicRoomUser> {

    override fun invoke(dataSnapshotRxFirebaseChildEvent: ChildEvent<DataSnapshot>): ChildEvent<MDPublicRoomUser> {
        // Only the snapshot's key is used; the user gets an empty name, which SetUserNameFunction
        // can fill in later, and the !! throws if the key is null.
        val key = (dataSnapshotRxFirebaseChildEvent.value as DataSnapshot).key!!
        return ChildEvent(dataSnapshotRxFirebaseChildEvent.key, MDPublicRoomUser(key, ""), dataSnapshotRxFirebaseChildEvent.type)
    }
}
