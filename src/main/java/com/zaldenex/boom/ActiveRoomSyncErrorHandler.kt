/*
 * Event handler for the find-room stream; it hides the loading indicator whether a room, an error
 * or neither arrives.
 */
package com.zaldenex.boom

import com.zaldenex.boom.dating.bean.MDDatingActiveRoom
import app.network.LoadingHelper

object ActiveRoomSyncErrorHandler : (MDDatingActiveRoom?, Throwable?) -> Unit {
    override fun invoke(room: MDDatingActiveRoom?, throwable: Throwable?) {
        LoadingHelper.hide()
    }
}
