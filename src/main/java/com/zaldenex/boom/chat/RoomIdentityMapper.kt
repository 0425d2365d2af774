/*
 * Returns the same room instance it receives, unchanged.
 */
package com.zaldenex.boom.chat

import com.zaldenex.boom.model.chat.MDRoom

object RoomIdentityMapper : (MDRoom) -> MDRoom {
    override operator fun invoke(mdRoom: MDRoom) = mdRoom

}
