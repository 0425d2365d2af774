/*
 * Deserializes the users/{uid} snapshot into the profile that registerOnlineUser receives.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDPublicRoomUser

object RoomUserMapper {
    fun mapRoomUser(dataSnapshot: DataSnapshot): MDPublicRoomUser? {
        return dataSnapshot.getValue(MDPublicRoomUser::class.java)

    }
}
