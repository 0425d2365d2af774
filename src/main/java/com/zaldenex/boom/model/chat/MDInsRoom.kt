package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import app.image.AnimalAvatar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class MDInsRoom(
    @JsonField("active")
    override val active: Boolean = false,
    @JsonField("block")
    override val block: Boolean = false,
    @JsonField("id")
    override val id: String = "",
    @JsonField("name")
    override val name: String = "",
    @JsonField("roomName")
    override val roomName: String = "",
    @JsonField("targetGender")
    override val targetGender: Int = -1,
    @JsonField("updatedAt")
    override val updatedAt: Long? = null,
    @JsonField("startAt")
    override val startAt: Long? = null,
    @JsonField("targetUID")
    @set:PropertyName("targetUID")
    @get:PropertyName("targetUID")
    override var targetUIDD: String = "",
    @JsonField("userName")
    @set:PropertyName("userName")
    @get:PropertyName("userName")
    override var userName: String? = null,
    @PropertyName("last-message")
    @JsonField("last-message")
    @set:PropertyName("last-message")
    @get:PropertyName("last-message")
    override var lastMessage: MDChatMessage? = null,
    @PropertyName("room-users")
    @JsonField("room-users")
    @set:PropertyName("room-users")
    @get:PropertyName("room-users")
    override var roomUsers: HashMap<String, Boolean> = HashMap()
) : MDRoom() {
    /**
     * Computed per viewer, so two users get different names for the same room. Throws if no user
     * is signed in.
     */
    override val dialogName: String
        get() = getInsChatName()

    private fun getInsChatName(): String {
        // The creator check runs against the room id, not targetUIDD.
        val isThisUserCreator = id.startsWith(
            FirebaseAuth.getInstance().uid!!,
            false
        )
        // The creator sees three copies of the emoji derived from targetUIDD, e.g. the same animal
        // repeated; everyone else sees name.
        return if (isThisUserCreator) {
            val emoji = AnimalAvatar.emojiOf(targetUIDD)
            "$emoji$emoji$emoji"
        } else name
    }

    /**
     * Throws when no user is signed in.
     */
    val isCreator: Boolean get() = id.startsWith(
        FirebaseAuth.getInstance().uid!!
    )

}
