/*
 * Models a one-to-one chat room whose values fill the open properties of MDRoom, so MDRoom's type
 * and isKnownUser logic reads them. Hyphenated keys last-message and room-users, and targetUID for
 * targetUIDD, are named on both getter and setter so Firebase Realtime Database binds them, while
 * SerializedName serves Gson.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName
import java.util.HashMap
import com.google.gson.annotations.SerializedName

/**
 * Each constructor property overrides MDRoom's open one while MDRoom() is built with its defaults,
 * so reads go through these values.
 */
@Keep
data class MDPrivateRoom(
        @SerializedName("active")
        override val active: Boolean = false,
        @SerializedName("block")
        override val block: Boolean = false,
        @SerializedName("id")
        override val id: String = "",
        @SerializedName("name")
        override val name: String = "",
        @SerializedName("startAt")
        override val startAt: Long? = null,
        @SerializedName("targetUID")
        @get:PropertyName("targetUID")
        @set:PropertyName("targetUID")
        override var targetUIDD: String = "",
        @SerializedName("userName")
        @get:PropertyName("userName")
        @set:PropertyName("userName")
        override var userName: String? = null,
        @PropertyName("last-message")
        @get:PropertyName("last-message")
        @set:PropertyName("last-message")
        @SerializedName("last-message")
        override var lastMessage: MDChatMessage? = null,
        @PropertyName("room-users")
        @get:PropertyName("room-users")
        @set:PropertyName("room-users")
        @SerializedName("room-users")
        override var roomUsers: HashMap<String, Boolean> = HashMap()
) : MDRoom() {

    /**
     * A null userName yields an empty string, and MDRoom's name is not used.
     */
    override val dialogName: String
        get() = userName.orEmpty()

    companion object {
        const val DIALOG_TYPE_UNREAD = 1
        const val DIALOG_TYPE_STRANGER = 2
        const val DIALOG_TYPE_NORMAL = 3
    }
}
