/*
 * Edit request for a post: Gson writes the id, content, optional title and tagged-user entries,
 * and only tagUserList is var, so it can be replaced after construction.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.zaldenex.boom.model.MDTagUserIndex
import com.google.gson.annotations.SerializedName

@Keep
data class MDOPostEdit(
    @SerializedName("post_id")
    val postId: Int = 0,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("tag_user_index")
    var tagUserList: ArrayList<MDTagUserIndex> = arrayListOf()
)
