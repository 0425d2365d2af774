package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.zaldenex.boom.model.MDTagUserIndex

import com.google.gson.annotations.SerializedName as JsonField

/**
 * JvmOverloads generates Java constructors for each trailing default; tag list starts empty, not
 * null.
 */
@Keep
data class MDOCommenEdit @JvmOverloads constructor(
    @JsonField("comment_id")
    val commentId: Int? = null,
    @JsonField("content")
    val content: String = "",
    @JsonField("tag_user_index")
    var tagUserList:ArrayList<MDTagUserIndex> = arrayListOf()
)
