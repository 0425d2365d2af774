package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * PropertyName on both accessors keeps the Firebase key "isRead" for reading and writing alike.
 */
@Keep
data class DatingLastMessage (
    @JsonField("isRead")
    @set:PropertyName("isRead")
    @get:PropertyName("isRead")
    var isRead: Boolean = false,
    @JsonField("message")
    val message: String = "",
    @JsonField("messageId")
    val messageId: String = "",
    @JsonField("name")
    val name: String = "",
    @JsonField("timestamp")
    val timestamp: Long = 0L,
    @JsonField("type")
    val type: String = "",
    @JsonField("userId")
    val userId: String ="" ): Serializable
