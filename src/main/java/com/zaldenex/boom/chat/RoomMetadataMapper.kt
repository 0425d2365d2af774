/*
 * Decodes room metadata from a snapshot and logs the decoded value first; the result is null when
 * the snapshot holds no data.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import logging.Logger2

internal object RoomMetadataMapper : (DataSnapshot) -> MDNightClubRoomMetadata? {
    override fun invoke(snapshot: DataSnapshot): MDNightClubRoomMetadata? {
        // This decode feeds only the log, so the value returned below is decoded a second time.
        Logger2.log(snapshot.getValue(MDNightClubRoomMetadata::class.java))

        return snapshot.getValue(MDNightClubRoomMetadata::class.java)
    }
}
