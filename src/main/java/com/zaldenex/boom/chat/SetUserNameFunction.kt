/*
 * Writes the given name into the event's MDPublicRoomUser in place and returns that same event
 * object, so the caller's event is changed rather than copied.
 */
package com.zaldenex.boom.chat

import com.zaldenex.boom.model.chat.MDPublicRoomUser
import rxfirebase.ChildEvent

object SetUserNameFunction: (ChildEvent<MDPublicRoomUser>, String) -> ChildEvent<MDPublicRoomUser> {
    override fun invoke(mdPublicRoomUserRxFirebaseChildEvent: ChildEvent<MDPublicRoomUser>, name: String): ChildEvent<MDPublicRoomUser> {
        val user = mdPublicRoomUserRxFirebaseChildEvent.value as MDPublicRoomUser
        user.name = name
        return mdPublicRoomUserRxFirebaseChildEvent
    }
}
