/*
 * Success handler for the room stream: calls five of the room's componentN accessors and discards
 * every result.
 */
package com.zaldenex.boom

import com.zaldenex.boom.dating.bean.MDDatingActiveRoom

object ActiveRoomComponentsConsumer : (MDDatingActiveRoom) -> Unit {
    override fun invoke(room: MDDatingActiveRoom) {
        room.component3()
        room.component4()
        room.component6()
        room.component7()
        room.component8()
    }
}
