package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Request body naming a post and a user by id.
 */
@Keep
data class MDOPostBlockUser(
    @JsonField("post_id")
    val postId: Int = 0,
    @JsonField("user_id")
    val userId: String = "",
    @JsonField("status")
    val status: Int = 0
)
