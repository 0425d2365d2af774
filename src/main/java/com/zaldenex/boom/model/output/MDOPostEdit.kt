package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.zaldenex.boom.model.MDTagUserIndex
import com.google.gson.annotations.SerializedName as c_2

/**
 * Request body for editing a post; tagUserList is var so tags can be replaced after construction.
 */
@Keep
data class MDOPostEdit(
    @c_2("post_id")
    val postId: Int = 0,
    @c_2("content")
    val content: String = "",
    @c_2("title")
    val title: String? = null,
    @c_2("tag_user_index")
    var tagUserList: ArrayList<MDTagUserIndex> = arrayListOf()
)
