package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Request body. The three day counts each default to 0 when omitted.
 */
@Keep
data class MDOUserBan(
    @JsonField("user_id")
    val userId: String,
    @JsonField("ban_days")
    val banDays: Int = 0,
    @JsonField("delete_comment_days")
    val deleteCommentDays: Int = 0,
    @JsonField("delete_post_days")
    val deletePostDays: Int = 0
)
