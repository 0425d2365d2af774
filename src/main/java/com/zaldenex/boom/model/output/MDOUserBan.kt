/*
 * Gson serializes a user id with three day counts: one for the ban, one for deleting comments and
 * one for deleting posts. Each count defaults to 0.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOUserBan(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("ban_days")
    val banDays: Int = 0,
    @SerializedName("delete_comment_days")
    val deleteCommentDays: Int = 0,
    @SerializedName("delete_post_days")
    val deletePostDays: Int = 0
)
