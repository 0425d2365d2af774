/*
 * Holds one post as Gson reads it from the server's JSON, with each serialized name mapping a wire
 * key to a constructor property. It adds derived values for the UI. Several getters mix stored
 * fields with outside state: the signed-in Firebase uid for ownership and mute checks, and the
 * API's current server time for age. fill merges a fresher copy into an existing instance, so the
 * same object stays in use while most of its fields are overwritten. index stays -1 until
 * parentArray is set to the list holding the post.
 */
package com.zaldenex.boom.model

import android.graphics.Color
import android.text.TextUtils

import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.MMPostAddActivity
import com.zaldenex.boom.api.MMAPI

import java.io.Serializable


import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a no-argument construction is possible and a missing JSON key
 * keeps its default. reportCount is read from the key "count", and uniquePriorityTime accepts
 * either of two keys.
 */
data class MDPost(
        @SerializedName("id") var id: Int = 0,
        @SerializedName("user") var user: MDUser = MDUser(),
        @SerializedName("title") var title: String? = "",
        @SerializedName("content") var content: String = "",
        @SerializedName("appendix") var appendix: MDAppendix = MDAppendix(),
        @SerializedName("created_time") var createdTime: Long = 0,
        @SerializedName("expired_time") var expiredTime: Long = 0,
        @SerializedName("media") var media: ArrayList<MDMedia>? = ArrayList(),
        @SerializedName("like") var like: Int = 0,
        @SerializedName("like_count") var likeCount: Int = 0,
        @SerializedName("reference_reply_count") var referenceReplyCount: Int = 0,
        @SerializedName("reference_share_count") var referenceShareCount: Int = 0,
        @SerializedName("comment_count") var commentCount: Int = 0,
        @SerializedName("count") var reportCount: Int = 0,
        @SerializedName("reward_money") var rewardMoney: Int = 0,
        @SerializedName("block_user") var blockUserIds: List<String> = emptyList(),
        @SerializedName("tag_user_index") var tagUserIndex: ArrayList<MDTagUserIndex> = ArrayList(),
        @SerializedName("group") var group: MDGroup = MDGroup(),
        @SerializedName("latitude") var latitude: Double = 0.0,
        @SerializedName("longitude") var longitude: Double = 0.0,
        @SerializedName("reference") var reference: MDPostReference? = null,
        @SerializedName("top") var top: Int = 0,
        @SerializedName("collection") var collection: Int = 0,
        @SerializedName("unique_like_count") var uniqueLikeCount: Int = 0,
        @SerializedName("unique_exposure_count") var uniqueExposureCount: Int = 0,
        @SerializedName("post_unique_final_priority_point") var uniquePriorityPoint: Float = 0f,
        @SerializedName(value = "post_unique_priority_time", alternate = ["unique_priority_time"]) var uniquePriorityTime: String = "",
        @SerializedName("safe_search") var safeSearch: Boolean = false,
        @SerializedName("unlock_type") var unlockType: Int? = 0,
        @SerializedName("unlock_item") var unlockItem: MDMediaUnlockItem? = null,
        @SerializedName("is_unlocked") var isUnlocked: Int? = null,
        @SerializedName("reward") var reward: MDReward = MDReward(),
        @SerializedName("visibility") var visibility: Int = VISIBILITY_DEFAULT,
        @SerializedName("is_anonymous") var isAnonymous: Boolean = false,
        @SerializedName("is_me") private var _isMe: Boolean? = false,
        @SerializedName("comment_can_use_anonymous") private var _commentCanUseAnonymous: Boolean = false,
        @SerializedName("who_can_read") var whoCanRead: Int = WHO_CAN_READ_ALL,
        @SerializedName("poll") var polls: ArrayList<MDPoll>? = null,
        @SerializedName("poll_status") var pollStatus: String? = null,
        @SerializedName("is_cache") var isCached: Boolean = false,
        @SerializedName("activity") var activity: MDActivity? = null,
        @SerializedName("isFans17") var isFans17: Boolean = false,
        @SerializedName("theme_id") var themeId: Int? = null
) : Serializable {
    // VISIBILITY_NOT_JOIN replaces the title in saltyTitle. Both VISIBILITY_NOT_JOIN and
    // VISIBILITY_NO_SUBSCRIBE make isActionable false.
    companion object {
        const val VISIBILITY_NOT_JOIN = 0
        const val VISIBILITY_DEFAULT = 1
        const val VISIBILITY_NO_SUBSCRIBE = 2

        const val WHO_CAN_READ_ALL = 0
        const val WHO_CAN_READ_SUBSCRIBER = 1

        /**
         * isPollEnd compares pollStatus against these exact strings, and any other text gives null
         * there.
         */
        const val POOL_STATUS_FINISHED = "結束"
        const val POOL_STATUS_ING = "進行"

        const val LOCK_TYPE_ALL = 1
        const val LOCK_TYPE_ONE = 2
        const val LOCK_TYPE_MIX = 3

        /**
         * Maps theme numbers 1 to 7 to a Palette holding that number and two colors parsed from
         * hex strings. For example, 3 yields Palette(3, parsed "#FFC961", parsed "#000000"). A
         * null or any other number gives a Palette whose three fields are all null.
         */
        fun getPalette(number: Int?): MMPostAddActivity.PaletteAdapter.Palette {
            return when (number) {
                1 -> MMPostAddActivity.PaletteAdapter.Palette(1, Color.parseColor("#F3536A"), Color.parseColor("#FFFFFF"))
                2 -> MMPostAddActivity.PaletteAdapter.Palette(2, Color.parseColor("#E7674E"), Color.parseColor("#FFFFFF"))
                3 -> MMPostAddActivity.PaletteAdapter.Palette(3, Color.parseColor("#FFC961"), Color.parseColor("#000000"))
                4 -> MMPostAddActivity.PaletteAdapter.Palette(4, Color.parseColor("#3BA65E"), Color.parseColor("#FFFFFF"))
                5 -> MMPostAddActivity.PaletteAdapter.Palette(5, Color.parseColor("#ACEDFD"), Color.parseColor("#000000"))
                6 -> MMPostAddActivity.PaletteAdapter.Palette(6, Color.parseColor("#5791E8"), Color.parseColor("#FFFFFF"))
                7 -> MMPostAddActivity.PaletteAdapter.Palette(7, Color.parseColor("#696BCB"), Color.parseColor("#FFFFFF"))
                else -> MMPostAddActivity.PaletteAdapter.Palette(null, null, null)
            }
        }
    }

    // Marked transient, so Java serialization skips it and Gson skips it under its default
    // settings. After deserialization it is null again and index returns -1.
    @Expose(serialize = false, deserialize = false)
    @Transient
    var parentArray: ArrayList<MDPost>? = null

    // Declared in the body rather than the constructor, so copy does not carry it and fill leaves
    // it untouched.
    var isExtractedMedia = false

    // Needs the group flag to be exactly true, with null counting as false, plus either the server
    // flag or the viewer owning the post. For example, a group that allows it, a server flag of
    // false and a post by the viewer gives true.
    val commentCanUseAnonymous: Boolean
        get() = group.postCanUseAnonymous == true && (_commentCanUseAnonymous || isMe)

    // The difference is divided by 1000 with Long truncation. For example, a server time of
    // 1_000_999 and a createdTime of 1_000_000 gives 0, and a createdTime ahead of server time
    // gives a negative result.
    val createdTimeDifferenceSeconds: Long
        get() {
            val currentServerTime = MMAPI.instance.currentServerTime
            return (currentServerTime - createdTime) / 1000
        }

    // The stored value is never read back; the position always comes from the parent list.
    var index: Int = -1
        get() = parentArray?.indexOf(this) ?: -1

    // For a post in a group the viewer has not joined, this returns a fixed notice with the group
    // name inserted. Otherwise it returns the title, which may be null.
    val saltyTitle: String?
        get() = if (visibility == VISIBILITY_NOT_JOIN) {
            """此文章發於${group.name}，你目前無法查看此內容唷。"""
        } else {
            title
        }

    val palette: MMPostAddActivity.PaletteAdapter.Palette
        get() = getPalette(themeId)

    // True for VISIBILITY_DEFAULT and for any code other than 0 and 2.
    val isActionable: Boolean
        get() = visibility != VISIBILITY_NOT_JOIN
                && visibility != VISIBILITY_NO_SUBSCRIBE

    // A default-constructed instance fails this check, since its id is 0 and its content is empty.
    val isComplete: Boolean
        get() = id != 0
                && !TextUtils.isEmpty(content)

    // isMe also feeds commentCanUseAnonymous, so this is true only for an anonymous post by the
    // viewer in a group whose flag allows anonymous posting.
    val isDefaultCommentAnonymous: Boolean
        get() = isAnonymous
                && commentCanUseAnonymous
                && isMe

    // A null is_me flag counts as false, leaving the author-id comparison to decide.
    val isMe: Boolean
        get() = _isMe == true || user.id == FirebaseAuth.getInstance().uid

    // Equality is by id alone, so indexOf in the index getter returns the first list entry with
    // the same id, even if its content differs.
    override fun equals(other: Any?): Boolean {
        if (other !is MDPost) {
            return false
        }
        val post: MDPost = other
        return post.id == id
    }

    // Updates this instance in place, so every holder of this reference sees the new data. user
    // and group are merged through their own fill rather than replaced.
    fun fill(mdPost: MDPost) {
        user.fill(mdPost.user)
        group.fill(mdPost.group)
        // A null or empty incoming media list leaves the current media in place.
        if (!mdPost.media.isNullOrEmpty()) {
            media = mdPost.media
        }

        // The fields below are assigned directly, even when the incoming value is null or a
        // default. Lists and nested objects end up shared by reference with mdPost.
        id = mdPost.id
        title = mdPost.title
        content = mdPost.content
        appendix = mdPost.appendix
        createdTime = mdPost.createdTime
        expiredTime = mdPost.expiredTime
        like = mdPost.like
        likeCount = mdPost.likeCount
        referenceReplyCount = mdPost.referenceReplyCount
        referenceShareCount = mdPost.referenceShareCount
        commentCount = mdPost.commentCount
        reportCount = mdPost.reportCount
        rewardMoney = mdPost.rewardMoney
        blockUserIds = mdPost.blockUserIds
        tagUserIndex = mdPost.tagUserIndex
        latitude = mdPost.latitude
        longitude = mdPost.longitude
        reference = mdPost.reference
        top = mdPost.top
        collection = mdPost.collection
        uniqueLikeCount = mdPost.uniqueLikeCount
        uniqueExposureCount = mdPost.uniqueExposureCount
        uniquePriorityPoint = mdPost.uniquePriorityPoint
        uniquePriorityTime = mdPost.uniquePriorityTime
        safeSearch = mdPost.safeSearch
        unlockType = mdPost.unlockType
        unlockItem = mdPost.unlockItem
        isUnlocked = mdPost.isUnlocked
        reward = mdPost.reward
        visibility = mdPost.visibility
        isAnonymous = mdPost.isAnonymous
        _isMe = mdPost._isMe
        _commentCanUseAnonymous = mdPost._commentCanUseAnonymous
        whoCanRead = mdPost.whoCanRead
        polls = mdPost.polls
        pollStatus = mdPost.pollStatus
        isCached = mdPost.isCached
        activity = mdPost.activity
        themeId = mdPost.themeId
    }

    fun isMuteMe(): Boolean {
        val uid = FirebaseAuth.getInstance().uid
        // The signed-in uid is null when no one is signed in, and no blocked id is null.
        return blockUserIds.contains(uid)
    }

    // Returns false while the poll runs, true once it has finished, and null for a missing or
    // unrecognised status. Callers must handle null apart from false.
    fun isPollEnd(): Boolean? {
        return when (pollStatus) {
            POOL_STATUS_ING -> {
                false
            }

            POOL_STATUS_FINISHED -> {
                true
            }

            else -> {
                null
            }
        }
    }
}
