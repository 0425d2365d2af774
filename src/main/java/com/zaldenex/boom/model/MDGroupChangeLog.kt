/*
 * Holds one group change log entry parsed from JSON.
 */
package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MDGroupChangeLog(
    @SerializedName("action_type") val actionType: String,
    @SerializedName("changelog_id") val changelogId: Int,
    @SerializedName("content") val content: String,
    @SerializedName("created_time") val createdTime: Long,
    @SerializedName("post_id") val postId: Int
): Serializable
