package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * JvmOverloads lets Java callers pass only a post id or both ids.
 */
@Keep
data class MDOReportAbort @JvmOverloads constructor(
    @c_2("post_id")
    val postId: Int? = null,
    @c_2("comment_id")
    val commentId: Int? = null
)
