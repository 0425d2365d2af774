package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.firebase.auth.FirebaseAuth
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MDComment (
        @c_2("id") val id: Int = 0,
        @c_2("content") var content: String = "",
        @c_2("created_time") val createdTime: Long = 0L,
        @c_2("type") val type: String = "",
        @c_2("user") val user: MDUser = MDUser(),
        @c_2("tag_user") val tagUser: MDUser? = null,
        @c_2("tag_user_index") var tagUserIndex: ArrayList<MDTagUserIndex>? = arrayListOf(),
        @c_2("media") val media: MDMedia? = null,
        @c_2("sticker") val sticker: MDSticker? = null,
        @c_2("parent_id") val parentId: Int = 0,
        @c_2("child_count") val childCount: Int = 0,
        @c_2("child") val child: ArrayList<MDComment>? = arrayListOf(),
        @c_2("like") var like: Int = 0,
        @c_2("like_count") var likeCount: Int = 0,
        @c_2("is_anonymous") var isAnonymous: Boolean = false,
        @c_2("is_me") private val  _isMe: Boolean? = false,
        @c_2("is_post_author") var isPostAuthor: Boolean = false,
        @c_2("is_parent_comment_author") var isParentCommentAuthor: Boolean = false
) : Serializable {
    // Always derived from the child count and the loaded children; the stored value is never read.
    var previousChildCount: Int = 0
        get() = (childCount - (child?.size ?: 0)).let {
            // Clamped at zero, so more loaded children than the count never gives a negative.
            // Example: childCount 7 with 3 loaded gives 4; 2 with 3 loaded gives 0.
            if (it > 0) it else 0
        }

    /**
     * True when the server flags the comment as the caller's own, or when the author id equals the
     * signed-in Firebase user id; a null flag counts as false.
     */
    fun isMe() : Boolean = _isMe == true || user.id == FirebaseAuth.getInstance().uid

    /**
     * Values expected in the type field, which picks content, sticker or media.
     */
    companion object {
        const val COMMENT_TYPE_TEXT = "text"
        const val COMMENT_TYPE_STICKER = "sticker"
        const val COMMENT_TYPE_MEDIA = "media"
    }
}
