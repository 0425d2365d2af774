/*
 * Base room model for dialog lists. type puts a room in the unread, normal or stranger group using
 * roomUsers, targetUIDD and lastMessage. isKnownUser both reads and rewrites the flags of the
 * non-target entries in roomUsers. Subclasses override the open properties, so these getters see
 * the subclass values.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.auth.FirebaseAuth
import java.io.Serializable
import java.util.HashMap

@Keep
open class MDRoom(
        open val active: Boolean = false,
        open val block: Boolean = false,
        open val id: String = "",
        open val name: String = "",
        open val roomName: String = "",
        open val targetGender: Int = -1,
        open val updatedAt: Long? = null,
        open val startAt: Long? = null,
        open var targetUIDD: String = "",
        open var userName: String? = null,
        open var lastMessage: MDChatMessage? = null,
        open var roomUsers: HashMap<String, Boolean> = HashMap()) : Serializable {

    val type: Int
        get() = if (isKnownUser) {
            // Unread needs a last message that is not yet read and was sent by someone other than
            // the signed-in user, whose uid is read only when the first two conditions hold.
            if (lastMessage != null && !lastMessage!!.isRead && lastMessage!!.userId != FirebaseAuth.getInstance().uid!!) {
                DIALOG_TYPE_UNREAD
            } else {
                DIALOG_TYPE_NORMAL
            }
        } else {
            DIALOG_TYPE_STRANGER
        }

    // The value of the last entry other than the target user decides
    var isKnownUser: Boolean
        get() {
            // With roomUsers {A=true, B=false} and targetUIDD A, the result is false from B, and
            // an empty map or one holding only the target also gives false.
            var known = false
            for (user in roomUsers) {
                if (user.key != targetUIDD) {
                    known = user.value
                }
            }
            return known
        }
        set(value) {
            // Only entries that already exist change, so afterwards the getter returns value
            // unless no non-target entry exists.
            roomUsers.entries.filter { it.key != targetUIDD }
                    .forEach { it.setValue(value) }
        }

    open val dialogName: String get() = name

    /**
     * True for a room built with all defaults.
     */
    val isEmpty get() = name.isEmpty() && targetUIDD.isEmpty() && roomUsers.isEmpty()

    companion object {
        const val DIALOG_TYPE_UNREAD = 1
        const val DIALOG_TYPE_STRANGER = 2
        const val DIALOG_TYPE_NORMAL = 3
    }
}
