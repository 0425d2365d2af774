/*
 * Deserializes a Firebase DataSnapshot into MDNightClubRoomMetadata with getValue, giving null
 * when the snapshot holds no data.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata

object NightClubMetadataMapper : (DataSnapshot) -> MDNightClubRoomMetadata? {
    override fun invoke(dataSnapshot: DataSnapshot): MDNightClubRoomMetadata? {
        return dataSnapshot.getValue(MDNightClubRoomMetadata::class.java)
    }
}
