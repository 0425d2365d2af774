/*
 * Summary of a chat's latest message, readable from both JSON and the Firebase Realtime Database;
 * every field has a default so Firebase can build it without arguments.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class DatingLastMessage (
    @SerializedName("isRead")
    @set:PropertyName("isRead")
    @get:PropertyName("isRead")
    var isRead: Boolean = false,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("messageId")
    val messageId: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("timestamp")
    val timestamp: Long = 0L,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("userId")
    val userId: String ="" ): Serializable
