/*
 * Holds the summary of a chat's latest message, stored under the same keys by both Firebase
 * Realtime Database and Gson, and Serializable so it can be passed whole.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a no-argument constructor exists for Firebase to fill, and the
 * PropertyName on isRead keeps Firebase from mapping it to the key read.
 */
@Keep
data class LastMessage(
        @get:PropertyName("isRead") @set:PropertyName("isRead") @SerializedName("isRead") var isRead: Boolean = false,
        @SerializedName("message") val message: String = "",
        @SerializedName("messageId") val messageId: String = "",
        @SerializedName("name") val name: String = "",
        @SerializedName("timestamp") val timestamp: Long = 0,
        @SerializedName("type") val type: String = "",
        @SerializedName("userId") val userId: String = "") : Serializable
