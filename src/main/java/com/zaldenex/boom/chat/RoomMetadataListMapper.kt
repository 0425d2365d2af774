/*
 * Decodes every child of a snapshot into room metadata, in child order. If any child decodes to
 * null, the !! throws and the whole list fails.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata

internal object RoomMetadataListMapper : (DataSnapshot) -> ArrayList<MDNightClubRoomMetadata> {
    override fun invoke(dataSnapshot: DataSnapshot): ArrayList<MDNightClubRoomMetadata> =
        ArrayList<MDNightClubRoomMetadata>().apply {

            dataSnapshot.children.forEach { snapshot: DataSnapshot ->
                this.add(snapshot.getValue(MDNightClubRoomMetadata::class.java)!!)
            }
        }
}
