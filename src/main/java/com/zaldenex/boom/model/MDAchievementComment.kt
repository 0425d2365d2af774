/*
 * Maps one comment from JSON through Gson: its post and comment ids, text, creation time, type and
 * author. Every field except user is nullable.
 */
package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName

data class MDAchievementComment(
    @SerializedName("post_id")
    val postId: Int? = null,
    @SerializedName("comment_id")
    val commentId: Int? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("created_time")
    val createdTime: Long? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("user")
    val user: User
)
