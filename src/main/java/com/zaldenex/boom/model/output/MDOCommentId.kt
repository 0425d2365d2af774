/*
 * Gson-mapped holder for one comment id, read from the comment_id key.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOCommentId(
    @SerializedName("comment_id")
    val id: Int = 0
)
