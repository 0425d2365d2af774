/*
 * Describes one chat room for both Gson and Firebase mapping. In roomUsers, each entry whose key
 * is not targetUIDD carries the known-user flag that isKnownUser and setKnownUser read and write.
 * The type getter combines that flag with lastMessage to sort rooms into the dialog categories.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MDDatingRoom(
    @field:SerializedName("active")
    val active: Boolean = false,
    @field:SerializedName("block")
    val block: Boolean = false,
    @field:SerializedName("id")
    val id: String = "",
    @field:SerializedName("name")
    val name: String = "",
    @field:SerializedName("roomName")
    val roomName: String = "",
    @field:SerializedName("targetGender")
    val targetGender: Int = -1,
    @field:SerializedName("updatedAt")
    val updatedAt: Long? = null,
    @field:SerializedName("startAt")
    val startAt: Long? = null,
    @field:SerializedName("targetUID")
    @get:PropertyName("targetUID")
    @set:PropertyName("targetUID")
    var targetUIDD: String = "",
    @field:SerializedName("userName")
    @get:PropertyName("userName")
    @set:PropertyName("userName")
    var userName: String? = null,
    @field:PropertyName("last-message")
    @field:SerializedName("last-message")
    @get:PropertyName("last-message")
    @set:PropertyName("last-message")
    var lastMessage: LastMessage? = null,
    @field:PropertyName("room-users")
    @field:SerializedName("room-users")
    @get:PropertyName("room-users")
    @set:PropertyName("room-users")
    var roomUsers: HashMap<String, Boolean> = HashMap()
) : Serializable {

    /**
     * Categories returned by the type getter.
     */
    companion object {
        const val DIALOG_TYPE_UNREAD = 1
        const val DIALOG_TYPE_STRANGER = 2
        const val DIALOG_TYPE_NORMAL = 3
    }

    /**
     * With several non-target entries, the last one visited decides the result; with none, the
     * result is false.
     */
    fun isKnownUser(): Boolean {
        var known = false
        roomUsers.forEach {
            if (it.key != targetUIDD) {
                known = it.value
            }
        }
        return known
    }

    /**
     * Updates existing entries in place and never adds keys, so an empty map stays empty.
     */
    fun setKnownUser(value: Boolean) {
        roomUsers.entries.forEach {
            if (it.key != targetUIDD) {
                it.setValue(value)
            }
        }
    }

    /**
     * True only when name, targetUIDD and roomUsers are all empty, as they are by default.
     */
    fun isEmpty(): Boolean {
        return name.isEmpty() && targetUIDD.isEmpty() && roomUsers.isEmpty()
    }

    /**
     * Computed on each read, and a signed-in user is required once the uid check is reached. For
     * example, a known room whose unread lastMessage came from another uid gives
     * DIALOG_TYPE_UNREAD. A room that is not known is always DIALOG_TYPE_STRANGER.
     */
    val type: Int
        get() {
            return if (isKnownUser()) {
                if (lastMessage == null || lastMessage!!.isRead || lastMessage!!.userId == FirebaseAuth.getInstance().uid!!) {
                    DIALOG_TYPE_NORMAL
                } else {
                    DIALOG_TYPE_UNREAD
                }
            } else {
                DIALOG_TYPE_STRANGER
            }
        }

}
