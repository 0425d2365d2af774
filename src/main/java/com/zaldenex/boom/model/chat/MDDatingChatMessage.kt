package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ServerValue
import com.zaldenex.boom.model.MDSticker
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class MDDatingChatMessage @JvmOverloads constructor(
    @field:JsonField("message")
    val message: String = "",
    @field:JsonField("messageId")
    val messageId: String = "",
    @field:JsonField("name")
    val name: String = "",
    @get:Exclude
    @set:PropertyName("timestamp")
    var timestamp: Long? = 0L,
    @field:JsonField("type")
    val type: String = "",
    @field:JsonField("userId")
    val userId: String = "",
    @field:JsonField("targetGender")
    val targetGender: Int = -1,
    @get:PropertyName("timestamp")
    @set:Exclude
    var serverTimestamp: Map<String, String>? = ServerValue.TIMESTAMP,
    @field:JsonField("gift")
    val gift: MessageData? = null,
    @field:JsonField("sticker")
    val sticker: MDSticker? = MDSticker(),
    @field:JsonField("isRead")
    @get:PropertyName("isRead")
    @set:PropertyName("isRead")
    var isRead: Boolean? = null
) {
    companion object {
        const val MESSAGE_TYPE_DEFAULT = "default"
        const val MESSAGE_TYPE_IMAGE = "photo"
        const val MESSAGE_TYPE_STICKER = "sticker"
        const val MESSAGE_TYPE_GIFT = "gift"
        const val MESSAGE_TYPE_SYSTEM = "system"
    }
}
