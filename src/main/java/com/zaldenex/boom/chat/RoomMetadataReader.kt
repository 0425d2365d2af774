/*
 * Decodes a snapshot into room metadata with no logging and no default, so an empty snapshot
 * yields null.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata

internal object RoomMetadataReader : (DataSnapshot) -> MDNightClubRoomMetadata? {
    override operator fun invoke(snapshot: DataSnapshot): MDNightClubRoomMetadata? =
        snapshot.getValue(MDNightClubRoomMetadata::class.java)
}
