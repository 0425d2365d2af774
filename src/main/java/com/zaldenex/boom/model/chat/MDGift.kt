/*
 * Gift record whose fields all have defaults, giving the no-argument constructor that Gson and
 * Firebase Database need.
 */
package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName

/**
 * Only receiverName carries PropertyName, so Firebase Database maps it to the "receiver_name" key.
 */
@Keep
data class MDGift(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("count")
    val count: Int = 0,
    @set:PropertyName("receiver_name")
    @get:PropertyName("receiver_name")
    @SerializedName("receiver_name")
    var receiverName: String = ""
)
