/*
 * Success handler that reads the room's isOpened flag and discards it.
 */
package com.zaldenex.boom

import com.zaldenex.boom.dating.bean.MDDatingActiveRoom

object ActiveRoomOpenedChecker : (MDDatingActiveRoom) -> Unit {
    override fun invoke(room: MDDatingActiveRoom) {
        room.isOpened
    }
}
