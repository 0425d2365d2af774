package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

data class MDGroupChangeLog(
    @JsonField("action_type") val actionType: String,
    @JsonField("changelog_id") val changelogId: Int,
    @JsonField("content") val content: String,
    @JsonField("created_time") val createdTime: Long,
    @JsonField("post_id") val postId: Int
): Serializable
