/*
 * Gson request body pairing a post id with a user id and a status code, defaulting to 0, empty and
 * 0.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOPostBlockUser(
    @SerializedName("post_id")
    val postId: Int = 0,
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("status")
    val status: Int = 0
)
