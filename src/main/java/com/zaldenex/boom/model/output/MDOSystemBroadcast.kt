package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Request body. title, content and postId are all required.
 */
@Keep
data class MDOSystemBroadcast(
    @JsonField("title")
    val title: String,
    @JsonField("content")
    val content: String,
    @JsonField("post_id")
    val postId: Int
)
