/*
 * Request body that Gson serializes to add a comment to a post, optionally under a parent comment,
 * with tagged users. The kind of comment is set by type, using the constants below. tagUserList
 * has no default, so every caller must supply it.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDTagUserIndex

@Keep
data class MDOCommentTagUserAdd @JvmOverloads constructor(
    @SerializedName("post_id")
    val postId: Int? = null,
    @SerializedName("parent_id")
    val ParentId: Int? = null,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("tag_user_index")
    val tagUserList: ArrayList<MDTagUserIndex>,
    @SerializedName("media")
    val media: MDMedia? = null,
    @SerializedName("sticker_id")
    val stickerId: Int? = null

) {
    /**
     * Values for type: 0 is text, 1 is media, 2 is sticker.
     */
    companion object{
        const val COMMENT_TYPE_TEXT = 0
        const val COMMENT_TYPE_MEDIA = 1
        const val COMMENT_TYPE_STICKER = 2
    }


}
