/*
 * Receives each room list that the room list screen loads and passes it to handleRooms; as an
 * object, one instance serves every call.
 */
package com.zaldenex.boom

import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import java.util.ArrayList

object RoomListCallback : (ArrayList<MDNightClubRoomMetadata>) -> Unit {

    private fun handleRooms(rooms: ArrayList<MDNightClubRoomMetadata>) {
    }

    override fun invoke(values: ArrayList<MDNightClubRoomMetadata>) {
        handleRooms(values)
    }
}
