package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Report request; every field is nullable, so callers set only the target being reported, whether
 * user, post, group or comment.
 */
@Keep
data class MDOReportAdd @JvmOverloads constructor(
    @c_2("report_config_id")
    val reportConfigId: Int? = null,
    @c_2("content")
    val content: String? = null,
    @c_2("target_user_id")
    val uid: String? = null,
    @c_2("post_id")
    val postId: Int? = null,
    @c_2("group_id")
    val groupId: Int? = null,
    @c_2("comment_id")
    val commentId: Int? = null
)
