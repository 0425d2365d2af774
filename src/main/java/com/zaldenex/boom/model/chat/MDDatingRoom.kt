package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName as JsonField
import java.io.Serializable

@Keep
data class MDDatingRoom(
    @field:JsonField("active")
    val active: Boolean = false,
    @field:JsonField("block")
    val block: Boolean = false,
    @field:JsonField("id")
    val id: String = "",
    @field:JsonField("name")
    val name: String = "",
    @field:JsonField("roomName")
    val roomName: String = "",
    @field:JsonField("targetGender")
    val targetGender: Int = -1,
    @field:JsonField("updatedAt")
    val updatedAt: Long? = null,
    @field:JsonField("startAt")
    val startAt: Long? = null,
    @field:JsonField("targetUID")
    @get:PropertyName("targetUID")
    @set:PropertyName("targetUID")
    var targetUIDD: String = "",
    @field:JsonField("userName")
    @get:PropertyName("userName")
    @set:PropertyName("userName")
    var userName: String? = null,
    @field:PropertyName("last-message")
    @field:JsonField("last-message")
    @get:PropertyName("last-message")
    @set:PropertyName("last-message")
    var lastMessage: LastMessage? = null,
    @field:PropertyName("room-users")
    @field:JsonField("room-users")
    @get:PropertyName("room-users")
    @set:PropertyName("room-users")
    var roomUsers: HashMap<String, Boolean> = HashMap()
) : Serializable {

    companion object {
        const val DIALOG_TYPE_UNREAD = 1
        const val DIALOG_TYPE_STRANGER = 2
        const val DIALOG_TYPE_NORMAL = 3
    }

    fun isKnownUser(): Boolean {
        var known = false
        roomUsers.forEach {
            if (it.key != targetUIDD) {
                known = it.value
            }
        }
        return known
    }

    fun setKnownUser(value: Boolean) {
        roomUsers.entries.forEach {
            if (it.key != targetUIDD) {
                it.setValue(value)
            }
        }
    }

    fun isEmpty(): Boolean {
        return name.isEmpty() && targetUIDD.isEmpty() && roomUsers.isEmpty()
    }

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
