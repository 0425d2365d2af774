package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDTagUserIndex

import com.google.gson.annotations.SerializedName as JsonField

/**
 * JvmOverloads lets Java callers omit trailing fields; nullable fields left null stand for values
 * not set.
 */
@Keep
data class MDOCommentAdd @JvmOverloads constructor(
    @JsonField("post_id")
    val postId: Int? = null,
    @JsonField("parent_id")
    val ParentId: Int? = null,
    @JsonField("content")
    val content: String = "",
    @JsonField("type")
    val type: Int = 0,
    @JsonField("media")
    val media: MDMedia? = null,
    @JsonField("sticker_id")
    val stickerId: Int? = null,
    @JsonField("tag_user_index")
    val tagUserList:ArrayList<MDTagUserIndex>? = null,
    @JsonField("is_anonymous")
    var isAnonymous: Boolean? = null

    ){

    /**
     * Values for type: text is the default 0, media pairs with media, sticker with stickerId.
     */
    companion object{
        const val COMMENT_TYPE_TEXT = 0
        const val COMMENT_TYPE_MEDIA = 1
        const val COMMENT_TYPE_STICKER = 2
    }
}
