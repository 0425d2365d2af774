/*
 * Holds one comment mapped from JSON keys: its author, an optional tagged user, optional media or
 * sticker, and nested replies of the same type in child. Default values let an instance be built
 * with no arguments. Content, like state and the author and anonymity flags are var and can be
 * changed in place. Replies not yet loaded are counted from childCount and the size of child.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.firebase.auth.FirebaseAuth
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDComment (
        @SerializedName("id") val id: Int = 0,
        @SerializedName("content") var content: String = "",
        @SerializedName("created_time") val createdTime: Long = 0L,
        @SerializedName("type") val type: String = "",
        @SerializedName("user") val user: MDUser = MDUser(),
        @SerializedName("tag_user") val tagUser: MDUser? = null,
        @SerializedName("tag_user_index") var tagUserIndex: ArrayList<MDTagUserIndex>? = arrayListOf(),
        @SerializedName("media") val media: MDMedia? = null,
        @SerializedName("sticker") val sticker: MDSticker? = null,
        @SerializedName("parent_id") val parentId: Int = 0,
        @SerializedName("child_count") val childCount: Int = 0,
        @SerializedName("child") val child: ArrayList<MDComment>? = arrayListOf(),
        @SerializedName("like") var like: Int = 0,
        @SerializedName("like_count") var likeCount: Int = 0,
        @SerializedName("is_anonymous") var isAnonymous: Boolean = false,
        @SerializedName("is_me") private val  _isMe: Boolean? = false,
        @SerializedName("is_post_author") var isPostAuthor: Boolean = false,
        @SerializedName("is_parent_comment_author") var isParentCommentAuthor: Boolean = false
) : Serializable {
    // Always derived from the child count and the loaded children; the stored value is never read.
    var previousChildCount: Int = 0
        get() = (childCount - (child?.size ?: 0)).let {
            // Clamped at zero: childCount 5 with 2 loaded gives 3, while 7 loaded against a count
            // of 5 gives 0. A null child list counts as 0 loaded.
            if (it > 0) it else 0
        }

    /**
     * True if the server flag is true, or if the author's id equals the signed-in Firebase uid; a
     * null flag falls through to the uid check.
     */
    fun isMe() : Boolean = _isMe == true || user.id == FirebaseAuth.getInstance().uid

    /**
     * String values the type field may hold, telling text, sticker and media comments apart.
     */
    companion object {
        const val COMMENT_TYPE_TEXT = "text"
        const val COMMENT_TYPE_STICKER = "sticker"
        const val COMMENT_TYPE_MEDIA = "media"
    }
}
