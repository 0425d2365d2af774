/*
 * Sets a fetched user list as the held metadata's preview users, then returns that same metadata
 * object after changing it in place.
 */
package com.zaldenex.boom.chat

import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import com.zaldenex.boom.model.chat.MDPublicRoomUser

internal class RoomPreviewUsersSetter(
    private val metadata: MDNightClubRoomMetadata
) : (ArrayList<MDPublicRoomUser>) -> MDNightClubRoomMetadata {
    override fun invoke(mdPublicRoomUsers: ArrayList<MDPublicRoomUser>): MDNightClubRoomMetadata {
        metadata.roomPreviewUsers = mdPublicRoomUsers

        return metadata
    }
}
