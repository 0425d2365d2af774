package com.zaldenex.boom.chat

import com.zaldenex.boom.model.chat.MDRoom

/**
 * Sets the user name on the room and returns the room
 */
object RoomUserNameSetter : (MDRoom, String) -> MDRoom {
    /**
     * Mutates and returns the same room instance rather than a copy.
     */
    override operator fun invoke(mdRoom: MDRoom, userName: String): MDRoom {
        mdRoom.userName = userName
        return mdRoom
    }
}
