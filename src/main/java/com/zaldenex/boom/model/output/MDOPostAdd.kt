package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDMediaUnlockItem
import com.zaldenex.boom.model.MDPostReference
import com.zaldenex.boom.model.MDTagUserIndex
import com.google.gson.annotations.SerializedName as JsonField
import java.io.Serializable

/**
 * Request body for adding a post, with each property serialized under the name in its JsonField
 * annotation. Nullable fields default to null and collections default to empty, so a bare instance
 * sends group 0 with empty content.
 */
@Keep
data class MDOPostAdd(
    @JsonField("group_id")
    var groupId: Int = 0,
    @JsonField("content")
    var content: String = "",
    @JsonField("title")
    var title: String? = null,
    @JsonField("expired_time")
    var expired_time: Long? = null,
    @JsonField("tag_user_index")
    var tagUserList: ArrayList<MDTagUserIndex> = arrayListOf(),
    @JsonField("latitude")
    var latitude: Double? = null,
    @JsonField("longitude")
    var longitude: Double? = null,
    @JsonField("private_latitude")
    var privateLatitude: Double? = null,
    @JsonField("private_longitude")
    var privateLongitude: Double? = null,
    @JsonField("media")
    var media: ArrayList<MDMedia> = arrayListOf(),
    @JsonField("reference")
    var reference: MDPostReference? = null,
    @JsonField("media_safe_search")
    var mediaSafeSearch: Int = 0,
    @JsonField("unlock_type")
    var unlockType: Int? = null,
    @JsonField("unlock_item")
    var unlockItem: MDMediaUnlockItem? = null,
    @JsonField("adult_detect_by_user")
    var adultDetectByUser: Int? = null,
    @JsonField("is_anonymous")
    var isAnonymous: Boolean? = null,
    @JsonField("comment_can_use_anonymous")
    var commentCanUseAnonymous: Int = 0,
    @JsonField("who_can_read")
    var whoCanRead: Int = 0,
    @JsonField("poll")
    var poll: ArrayList<MDOPollAdd>? = null,
    @JsonField("theme_id")
    var themeId: Int? = null
) : Serializable {

    /**
     * The values of whoCanRead and adultDetectByUser. Adult is 1 and not-adult is 2, not the other
     * way round, and adultDetectByUser stays null when the user has not chosen either.
     */
    companion object {
        /**
         * This is also the constructor default for whoCanRead.
         */
        const val WHO_CAN_READ_ALL = 0 // 0: 全部看
        const val WHO_CAN_READ_SUBSCRIBER = 1 // 1: 僅訂閱者看
        const val ADULT_DETECT_BY_USER_NOT_ADULT = 2 // 2: 使用者手動偵測非成人內容
        const val ADULT_DETECT_BY_USER_ADULT = 1 // 1: 使用者手動偵測為成人內容
    }
}
