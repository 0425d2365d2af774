package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every property has a default so Firebase and the JSON mapper can build an instance with no
 * arguments; isRead needs explicit PropertyName on getter and setter so the key stays "isRead".
 */
@Keep
data class LastMessage(
        @get:PropertyName("isRead") @set:PropertyName("isRead") @JsonField("isRead") var isRead: Boolean = false,
        @JsonField("message") val message: String = "",
        @JsonField("messageId") val messageId: String = "",
        @JsonField("name") val name: String = "",
        @JsonField("timestamp") val timestamp: Long = 0,
        @JsonField("type") val type: String = "",
        @JsonField("userId") val userId: String = "") : Serializable
