/*
 * Holds one chat message that both Gson and the Firebase Realtime Database can map. Gson uses the
 * SerializedName keys, while Firebase splits the timestamp key across two properties: writing
 * stores serverTimestamp, which defaults to the ServerValue.TIMESTAMP placeholder, and reading
 * fills the Long timestamp. Because every parameter has a default, a no-argument constructor
 * exists for Firebase to use.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ServerValue
import com.zaldenex.boom.model.MDSticker
import com.google.gson.annotations.SerializedName

@Keep
data class MDDatingChatMessage @JvmOverloads constructor(
    @field:SerializedName("message")
    val message: String = "",
    @field:SerializedName("messageId")
    val messageId: String = "",
    @field:SerializedName("name")
    val name: String = "",
    @get:Exclude
    @set:PropertyName("timestamp")
    var timestamp: Long? = 0L,
    @field:SerializedName("type")
    val type: String = "",
    @field:SerializedName("userId")
    val userId: String = "",
    @field:SerializedName("targetGender")
    val targetGender: Int = -1,
    @get:PropertyName("timestamp")
    @set:Exclude
    var serverTimestamp: Map<String, String>? = ServerValue.TIMESTAMP,
    @field:SerializedName("gift")
    val gift: MessageData? = null,
    @field:SerializedName("sticker")
    val sticker: MDSticker? = MDSticker(),
    @field:SerializedName("isRead")
    @get:PropertyName("isRead")
    @set:PropertyName("isRead")
    var isRead: Boolean? = null
) {
    /**
     * String values for the type field, one per kind of message.
     */
    companion object {
        const val MESSAGE_TYPE_DEFAULT = "default"
        const val MESSAGE_TYPE_IMAGE = "photo"
        const val MESSAGE_TYPE_STICKER = "sticker"
        const val MESSAGE_TYPE_GIFT = "gift"
        const val MESSAGE_TYPE_SYSTEM = "system"
    }
}
