/*
 * Describes the outgoing payload for creating a post. Gson writes each property under the
 * snake_case key in its annotation, and Keep stops shrinking from renaming or dropping members,
 * which would break that mapping. Callers set the mutable vars and then serialize the object. The
 * companion constants give the codes used in whoCanRead and adultDetectByUser.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDMediaUnlockItem
import com.zaldenex.boom.model.MDPostReference
import com.zaldenex.boom.model.MDTagUserIndex
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Request body for adding a post, with each property serialized under the name in its SerializedName
 * annotation. Nullable fields default to null and collections default to empty, so a bare instance
 * sends group 0 with empty content.
 */
@Keep
data class MDOPostAdd(
    @SerializedName("group_id")
    var groupId: Int = 0,
    @SerializedName("content")
    var content: String = "",
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("expired_time")
    var expired_time: Long? = null,
    @SerializedName("tag_user_index")
    var tagUserList: ArrayList<MDTagUserIndex> = arrayListOf(),
    @SerializedName("latitude")
    var latitude: Double? = null,
    @SerializedName("longitude")
    var longitude: Double? = null,
    @SerializedName("private_latitude")
    var privateLatitude: Double? = null,
    @SerializedName("private_longitude")
    var privateLongitude: Double? = null,
    @SerializedName("media")
    var media: ArrayList<MDMedia> = arrayListOf(),
    @SerializedName("reference")
    var reference: MDPostReference? = null,
    @SerializedName("media_safe_search")
    var mediaSafeSearch: Int = 0,
    @SerializedName("unlock_type")
    var unlockType: Int? = null,
    @SerializedName("unlock_item")
    var unlockItem: MDMediaUnlockItem? = null,
    @SerializedName("adult_detect_by_user")
    var adultDetectByUser: Int? = null,
    @SerializedName("is_anonymous")
    var isAnonymous: Boolean? = null,
    @SerializedName("comment_can_use_anonymous")
    var commentCanUseAnonymous: Int = 0,
    @SerializedName("who_can_read")
    var whoCanRead: Int = 0,
    @SerializedName("poll")
    var poll: ArrayList<MDOPollAdd>? = null,
    @SerializedName("theme_id")
    var themeId: Int? = null
) : Serializable {

    companion object {
        /**
         * whoCanRead defaults to this value, so a post is readable by everyone unless the caller
         * sets the subscriber code.
         */
        const val WHO_CAN_READ_ALL = 0 // 0: 全部看
        const val WHO_CAN_READ_SUBSCRIBER = 1 // 1: 僅訂閱者看
        /**
         * These codes go in adultDetectByUser, which stays null when no manual choice was made.
         * The "not adult" code is 2, not 0.
         */
        const val ADULT_DETECT_BY_USER_NOT_ADULT = 2 // 2: 使用者手動偵測非成人內容
        const val ADULT_DETECT_BY_USER_ADULT = 1 // 1: 使用者手動偵測為成人內容
    }
}
