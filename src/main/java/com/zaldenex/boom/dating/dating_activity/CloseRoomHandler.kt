/*
 * Callback for a closed room that logs a debug line and finishes the owning activity; it never
 * reads the room it receives.
 */
package com.zaldenex.boom.dating.dating_activity

import com.zaldenex.boom.dating.bean.MDDatingActiveRoom
import logging.Logger2

class CloseRoomHandler constructor(
    private val activity: MMChatDatingBIngoActivity
) : (MDDatingActiveRoom) -> Unit {
    override fun invoke(room: MDDatingActiveRoom) {
        onRoomClosed(room)
    }

    private fun onRoomClosed(room: MDDatingActiveRoom) {
        Logger2.logDebug("關閉聊天室")
        activity.finish()
    }
}
