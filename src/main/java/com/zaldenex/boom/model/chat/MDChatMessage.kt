/*
 * Describes one chat room message, whether text, gift or sticker, readable by Firebase Realtime
 * Database and Gson and Serializable. The timestamp is split in two. On write, Firebase reads
 * serverTimestamp under the timestamp key and sends ServerValue.TIMESTAMP, so the server fills in
 * its own time. On read, the stored number is set into timestamp, since each property excludes the
 * other direction.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ServerValue
import com.zaldenex.boom.model.MDSticker
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 聊天室訊息
 */
@Keep
data class MDChatMessage @JvmOverloads constructor(
        //文字
        @SerializedName("message") val message: String = "",
        @SerializedName("messageId") val messageId: String = "",
        @SerializedName("name") val name: String = "",
        @get:Exclude @set:PropertyName("timestamp") var timestamp: Long? = 0,
        @SerializedName("type") val type: String = "",
        @SerializedName("userId") val userId: String = "",
        @set:Exclude @get:PropertyName("timestamp") var serverTimestamp: Map<String, String>? = ServerValue.TIMESTAMP,

        //禮物
        @SerializedName("gift") val gift: MessageData? = null,

        //貼圖
        @SerializedName("sticker") val sticker: MDSticker? = MDSticker(),

        @get:PropertyName("isRead") @set:PropertyName("isRead") @SerializedName("isRead") var isRead: Boolean = false) : Serializable {

    /**
     * Strings stored in type to tell which payload a message carries; note that MESSAGE_TYPE_IMAGE
     * is stored as photo.
     */
    companion object {
        const val MESSAGE_TYPE_DEFAULT = "default"
        const val MESSAGE_TYPE_GIFT = "gift"
        const val MESSAGE_TYPE_IMAGE = "photo"
        const val MESSAGE_TYPE_STICKER = "sticker"
        const val MESSAGE_TYPE_SYSTEM = "system"
    }
}
