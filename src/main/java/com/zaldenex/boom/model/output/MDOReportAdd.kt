/*
 * Report request whose fields are all nullable and default to null, so callers fill only the ids a
 * report needs.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The uid property is written under the JSON key target_user_id, not uid.
 */
@Keep
data class MDOReportAdd @JvmOverloads constructor(
    @SerializedName("report_config_id")
    val reportConfigId: Int? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("target_user_id")
    val uid: String? = null,
    @SerializedName("post_id")
    val postId: Int? = null,
    @SerializedName("group_id")
    val groupId: Int? = null,
    @SerializedName("comment_id")
    val commentId: Int? = null
)
