package com.zaldenex.boom.model.chat

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Defaults on every field give Firebase a no-arg constructor; receiverName is mapped to the
 * snake_case key "receiver_name".
 */
@Keep
data class MDGift(
    @JsonField("id")
    val id: Int = 0,
    @JsonField("name")
    val name: String = "",
    @JsonField("count")
    val count: Int = 0,
    @set:PropertyName("receiver_name")
    @get:PropertyName("receiver_name")
    @JsonField("receiver_name")
    var receiverName: String = ""
)
