/*
 * Room record that Gson and Firebase Database fill from the same keys, with targetUIDD,
 * lastMessage and roomUsers read from keys spelled differently from the property names. The
 * signed-in user counts as the creator when the room id starts with their uid. That one test
 * drives both isCreator and the choice in dialogName between an emoji name and name. Both read
 * FirebaseAuth and throw when no user is signed in, because of the uid!! call.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import app.image.AnimalAvatar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName

@Keep
data class MDInsRoom(
    @SerializedName("active")
    override val active: Boolean = false,
    @SerializedName("block")
    override val block: Boolean = false,
    @SerializedName("id")
    override val id: String = "",
    @SerializedName("name")
    override val name: String = "",
    @SerializedName("roomName")
    override val roomName: String = "",
    @SerializedName("targetGender")
    override val targetGender: Int = -1,
    @SerializedName("updatedAt")
    override val updatedAt: Long? = null,
    @SerializedName("startAt")
    override val startAt: Long? = null,
    @SerializedName("targetUID")
    @set:PropertyName("targetUID")
    @get:PropertyName("targetUID")
    override var targetUIDD: String = "",
    @SerializedName("userName")
    @set:PropertyName("userName")
    @get:PropertyName("userName")
    override var userName: String? = null,
    @PropertyName("last-message")
    @SerializedName("last-message")
    @set:PropertyName("last-message")
    @get:PropertyName("last-message")
    override var lastMessage: MDChatMessage? = null,
    @PropertyName("room-users")
    @SerializedName("room-users")
    @set:PropertyName("room-users")
    @get:PropertyName("room-users")
    override var roomUsers: HashMap<String, Boolean> = HashMap()
) : MDRoom() {
    override val dialogName: String
        get() = getInsChatName()

    /**
     * The creator sees three copies of the emoji AnimalAvatar gives for targetUIDD, and everyone
     * else sees name; e.g. with uid "ab" and id "ab42" the prefix matches, so the emoji triple is
     * shown.
     */
    private fun getInsChatName(): String {
        // ignoreCase false keeps the prefix match case-sensitive, the same as the default used by
        // isCreator.
        val isThisUserCreator = id.startsWith(
            FirebaseAuth.getInstance().uid!!,
            false
        )
        return if (isThisUserCreator) {
            val emoji = AnimalAvatar.emojiOf(targetUIDD)
            "$emoji$emoji$emoji"
        } else name
    }

    /**
     * Recomputed from the current uid on every read, so it follows sign-in changes.
     */
    val isCreator: Boolean get() = id.startsWith(
        FirebaseAuth.getInstance().uid!!
    )

}
