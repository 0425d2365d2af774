/*
 * Carries a gift attached to a chat message. Each field maps to the same short key for Firebase
 * reads, Firebase writes and Gson, so giftId travels as "id" and giftScore as "score".
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists. Missing keys keep 0 or an
 * empty string.
 */
@Keep
data class MessageData(

    @get:PropertyName("id")
    @set:PropertyName("id")
    @SerializedName("id")
    var giftId: Int = 0,

    @get:PropertyName("name")
    @set:PropertyName("name")
    @SerializedName("name")
    var giftName: String = "",

    @get:PropertyName("count")
    @set:PropertyName("count")
    @SerializedName("count")
    var giftCount: Int = 0,

    @get:PropertyName("receiver_name")
    @set:PropertyName("receiver_name")
    @SerializedName("receiver_name")
    var receiverName: String = "",

    @get:PropertyName("receiver_userId")
    @set:PropertyName("receiver_userId")
    @SerializedName("receiver_userId")
    var receiverUserId: String = "",

    @get:PropertyName("score")
    @set:PropertyName("score")
    @SerializedName("score")
    var giftScore: Int = 0
) : Serializable
