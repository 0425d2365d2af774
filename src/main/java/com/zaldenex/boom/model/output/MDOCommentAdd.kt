/*
 * Gson body for adding a comment to a post, with optional parent, media, sticker, tagged users and
 * anonymity flag.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDTagUserIndex

import com.google.gson.annotations.SerializedName

/**
 * Null fields are left out of the JSON under default Gson settings.
 */
@Keep
data class MDOCommentAdd @JvmOverloads constructor(
    @SerializedName("post_id")
    val postId: Int? = null,
    @SerializedName("parent_id")
    val ParentId: Int? = null,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("media")
    val media: MDMedia? = null,
    @SerializedName("sticker_id")
    val stickerId: Int? = null,
    @SerializedName("tag_user_index")
    val tagUserList:ArrayList<MDTagUserIndex>? = null,
    @SerializedName("is_anonymous")
    var isAnonymous: Boolean? = null

    ){

    /**
     * Codes for type, which defaults to 0, so an unset type is sent as COMMENT_TYPE_TEXT.
     */
    companion object{
        const val COMMENT_TYPE_TEXT = 0
        const val COMMENT_TYPE_MEDIA = 1
        const val COMMENT_TYPE_STICKER = 2
    }
}
