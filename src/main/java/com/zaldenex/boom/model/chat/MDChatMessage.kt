package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ServerValue
import com.zaldenex.boom.model.MDSticker
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * 聊天室訊息
 */
@Keep
data class MDChatMessage @JvmOverloads constructor(
        //文字
        @JsonField("message") val message: String = "",
        @JsonField("messageId") val messageId: String = "",
        @JsonField("name") val name: String = "",
        @get:Exclude @set:PropertyName("timestamp") var timestamp: Long? = 0,
        @JsonField("type") val type: String = "",
        @JsonField("userId") val userId: String = "",
        @set:Exclude @get:PropertyName("timestamp") var serverTimestamp: Map<String, String>? = ServerValue.TIMESTAMP,

        //禮物
        @JsonField("gift") val gift: MessageData? = null,

        //貼圖
        @JsonField("sticker") val sticker: MDSticker? = MDSticker(),

        @get:PropertyName("isRead") @set:PropertyName("isRead") @JsonField("isRead") var isRead: Boolean = false) : Serializable {

    /**
     * Possible values of the type field. Firebase writes timestamp as the ServerValue.TIMESTAMP
     * placeholder through serverTimestamp's getter, and on reading the server-filled number lands
     * in timestamp, whose getter is excluded so one key is written.
     */
    companion object {
        /**
         * MESSAGE_TYPE_IMAGE stores "photo", not "image".
         */
        const val MESSAGE_TYPE_DEFAULT = "default"
        const val MESSAGE_TYPE_GIFT = "gift"
        const val MESSAGE_TYPE_IMAGE = "photo"
        const val MESSAGE_TYPE_STICKER = "sticker"
        const val MESSAGE_TYPE_SYSTEM = "system"
    }
}
