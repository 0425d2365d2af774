/*
 * Deserializes a DataSnapshot into MDPublicRoomUser with getValue, giving null when the snapshot
 * is empty.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDPublicRoomUser

object PublicRoomUserMapper: (DataSnapshot) -> MDPublicRoomUser? {
    override fun invoke(dataSnapshot: DataSnapshot): MDPublicRoomUser? {
        return dataSnapshot.getValue(MDPublicRoomUser::class.java)
    }
}
