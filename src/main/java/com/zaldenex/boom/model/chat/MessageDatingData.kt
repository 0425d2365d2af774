/*
 * Uses the same gift fields and keys as MessageData but is not Serializable, so it cannot be
 * passed where a Serializable is required.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName

/**
 * A key such as receiver_userId is spelled identically for Firebase and Gson, so JSON from either
 * maps onto the same fields.
 */
@Keep
data class MessageDatingData(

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
)
