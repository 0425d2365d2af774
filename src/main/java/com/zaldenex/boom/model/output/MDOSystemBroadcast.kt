/*
 * Gson serializes a title, content text and a post id, and none has a default, so all three are
 * required at construction.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOSystemBroadcast(
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("post_id")
    val postId: Int
)
