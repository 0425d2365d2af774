/*
 * Gson body for a comment edit: id, content and tagged users.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.zaldenex.boom.model.MDTagUserIndex

import com.google.gson.annotations.SerializedName

@Keep
data class MDOCommenEdit @JvmOverloads constructor(
    @SerializedName("comment_id")
    val commentId: Int? = null,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("tag_user_index")
    var tagUserList:ArrayList<MDTagUserIndex> = arrayListOf()
)
