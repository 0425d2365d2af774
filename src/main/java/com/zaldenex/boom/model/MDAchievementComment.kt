package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every field but user may be null when its key is absent; user has no default, so it must always
 * be supplied.
 */
data class MDAchievementComment(
    @JsonField("post_id")
    val postId: Int? = null,
    @JsonField("comment_id")
    val commentId: Int? = null,
    @JsonField("content")
    val content: String? = null,
    @JsonField("created_time")
    val createdTime: Long? = null,
    @JsonField("type")
    val type: String? = null,
    @JsonField("user")
    val user: User
)
