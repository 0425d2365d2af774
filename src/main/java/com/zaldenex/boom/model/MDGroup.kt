/*
 * Holds one group as Gson reads it from server JSON. SerializedName maps the keys, and the
 * alternate names let the permission lists accept both spellings, while Serializable lets the
 * whole object be passed along. Most derived properties answer questions about the current user
 * from the single status field: each permission flag checks whether that status is in the matching
 * allowed-status list, and each description turns such a list into display text. The layout type
 * is stored per group id in local settings and falls back to the server value. fill copies server
 * fields from another instance onto this one, and zeroGroup builds a local placeholder group whose
 * posting rights come from user settings.
 */
package com.zaldenex.boom.model

import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.R
import com.zaldenex.boom.api.MMFavor
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import logging.Logger2

/**
 * Group model
 *
 * @property betweenPostContentAdRepeatInterval 廣告間隔數量
 */
@Keep
data class MDGroup(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("level_threshold")
    var levelThreshold: Int = 0,
    @SerializedName("cost_money")
    var costMoney: Int = 0,
    @SerializedName("cost_diamond")
    var costDiamond: Int = 0,
    @SerializedName("subscription_monthly_cost_diamond")
    var subscriptionMonthlyCostDiamond: Int? = null,
    @SerializedName("subscription_yearly_cost_diamond")
    var subscriptionYearlyCostDiamond: Int? = null,
    @SerializedName("user_group_subscription_expired_time")
    var userGroupSubscriptionExpiredTime: Long? = null,

    @SerializedName("name")
    var name: String? = "",
    @SerializedName("info")
    var info: String? = null,
    @SerializedName("rule")
    var rule: String? = null,
    @SerializedName("layout_type")
    private var _layoutType: Int = 1,
    /**
     * [GROUP_PRIVACY_PRIVATE] [GROUP_PRIVACY_PUBLIC] [GROUP_PRIVACY_SECRET]
     */
    @SerializedName("privacy")
    var privacy: Int = GROUP_PRIVACY_PUBLIC,
    @SerializedName("user_count")
    var userCount: Int = 0,
    @SerializedName("updated_time")
    var updatedTime: Long = 0,
    /**
     * [VERIFIED_TYPE_ORIGINAL] [VERIFIED_TYPE_OFFICIAL]
     */
    @SerializedName("boom_verified")
    var verified: Int = 0,
    /**
     * [FOLLOW_STATUS_EMPTY] [FOLLOW_STATUS_FOLLOWED]
     */
    @SerializedName("favorite")
    var favorite: Int? = null,
    @SerializedName("favorite_sort")
    var favoriteSort: Int? = null,
    @SerializedName("category_id")
    var categoryId: Int = 0,
    var status: MDEGroupStatus = MDEGroupStatus.EMPTY_0,
    @SerializedName("picture")
    var picture: String = "",

    @SerializedName(value = "post_permossion_status", alternate = ["post_permission_status"])
    var postPermissionStatus: ArrayList<MDEGroupStatus>? = arrayListOf(),
    @SerializedName(value = "post_video_permossion_status", alternate = ["post_video_permission_status"])
    var postVideoPermissionStatus: ArrayList<MDEGroupStatus>? = arrayListOf(),
    @SerializedName("follow_status")
    var followStatus: Int = FOLLOW_STATUS_EMPTY,

    @SerializedName("share_status")
    var shareStatus: Int = 0,

    @SerializedName("post_video_max_milliseconds")
    var postVideoMaxMilliseconds: Long = 0,
    @SerializedName("post_count_show_one_ad")
    var postCountShowOneAd: Int = 0,
    @SerializedName("invite_user_permission_status", alternate = ["invite_user_permossion_status"])
    var inviteUserPermissionStatus: ArrayList<MDEGroupStatus>? = arrayListOf(),
    @SerializedName("join_need_approve")
    var joinNeedApprove: Int = 1,
    @SerializedName("approve_user_permission_status", alternate = ["approve_user_permossion_status"])
    var approveUserPermissionStatus: ArrayList<MDEGroupStatus>? = arrayListOf(),
    @SerializedName("invite_user")
    var inviteUser: MDUser? = null,
    @SerializedName("god")
    var god: MDUser? = null,
    @SerializedName("god_id")
    var godId: String? = null,
    @SerializedName("can_use_media_unlock")
    var canUseMediaUnlock: Boolean = false,
    @SerializedName("media_unlock_type")
    var mediaUnlockType: Int = 0,
    @SerializedName("android_mopub_native_ad_unit_id")
    var mopubNativeAdUnitId: String? = null,
    // null 不可用 true  false 可用匿名
    @SerializedName("post_can_use_anonymous")
    var postCanUseAnonymous: Boolean? = null,
    // true = 匿名, false = 顯示帳號
    @SerializedName("post_default_is_anonymous")
    var postDefaultIsAnonymous: Boolean? = null,
    @SerializedName("hashtag")
    var hashtag: ArrayList<String> = arrayListOf(),
    @SerializedName("between_post_content_ad_repeat_interval")
    var betweenPostContentAdRepeatInterval: Int = 10,
) : Serializable {

    // Integer codes for the Int fields above; the fields keep plain Ints, so a server value
    // outside these constants is stored as is and handled by each reader's else branch.
    companion object {
        /**
         * [MDGroup.favorite]
         */
        const val FOLLOW_STATUS_EMPTY = 0
        /**
         * FOLLOW_STATUS_EMPTY is also the default of followStatus, so a group parsed without that
         * key reads as not followed.
         */
        const val FOLLOW_STATUS_FOLLOWED = 1

        /**
         * _layoutType defaults to 1, which equals LAY_OUT_TYPE_NORMAL, when the server sends no
         * layout_type.
         */
        const val LAY_OUT_TYPE_NORMAL = 1
        const val LAY_OUT_TYPE_TWO_ROW_IMAGE = 2

        /**
         * 組別隱私狀態
         */
        const val GROUP_PRIVACY_PRIVATE = 0
        /**
         * privacy defaults to GROUP_PRIVACY_PUBLIC, so a missing privacy key yields the public
         * icon in groupPrivacyIconResourceId.
         */
        const val GROUP_PRIVACY_PUBLIC = 1
        const val GROUP_PRIVACY_SECRET = 2

        /**
         * 認證等級
         */
        const val VERIFIED_TYPE_ORIGINAL = 2
        /**
         * verified defaults to 0, which matches neither verification constant.
         */
        const val VERIFIED_TYPE_OFFICIAL = 1

        const val TYPE_NORMAL = 0
        const val TYPE_STORY = 1
        const val TYPE_EXPIRED = 2
        const val TYPE_CHARITY = 3

        /**
         * Values of mediaUnlockType; isCanLockAll and isCanLockOne each return true for exactly
         * one of them.
         */
        const val LOCK_TYPE_ALL = 1
        const val LOCK_TYPE_ONE = 2
        const val LOCK_TYPE_MIX = 3

        /**
         * 造假的個人動態群組
         */
        @JvmStatic
        fun zeroGroup(): MDGroup {
            // All other fields keep their defaults, so id is 0 and status is EMPTY_0.
            val group = MDGroup()
            group.name = "個人動態"
            // Video posting is granted only when the setting equals exactly 1; any other value
            // leaves an empty list, so postVideoPermission reads false and the video description
            // reads as nobody.
            group.postVideoPermissionStatus =
                if (MMFavor.getInstance().setting.getUserPermission().userPostVideoPermission == 1) {
                    arrayListOf(
                        MDEGroupStatus.EMPTY_0
                    )
                } else {
                    arrayListOf()
                }
            // The video length limit comes from the same user settings instead of from a server
            // group.
            group.postVideoMaxMilliseconds = MMFavor.getInstance().setting.getUserPermission().userPostVideoMaxMilliseconds.toLong()
            // With the default status EMPTY_0 in this list, postPermission evaluates to true for
            // the placeholder group.
            group.postPermissionStatus = arrayListOf(
                MDEGroupStatus.EMPTY_0
            )
            return group
        }
    }

    // Each permission flag ignores its backing field and recomputes on every read from the current
    // status and its list; a null list gives false, and an assigned value never changes what the
    // getter returns.
    var approveUserPermission: Boolean = false
        get() = approveUserPermissionStatus?.contains(status) ?: false

    var inviteUserPermission: Boolean = false
        get() = inviteUserPermissionStatus?.contains(status) ?: false

    var postPermission: Boolean = false
        get() = postPermissionStatus?.contains(status) ?: false

    var postVideoPermission: Boolean = false
        get() = postVideoPermissionStatus?.contains(status) ?: false

    // Each description is rebuilt on every read from the matching list through
    // getPermissionStatusDescription.
    var approveUserPermissionDescription: String = ""
        get() = getPermissionStatusDescription(approveUserPermissionStatus)

    var inviteUserPermissionDescription: String = ""
        get() = getPermissionStatusDescription(inviteUserPermissionStatus)

    var postPermissionDescription: String = ""
        get() = getPermissionStatusDescription(postPermissionStatus)

    var postVideoPermissionDescription: String = ""
        get() = getPermissionStatusDescription(postVideoPermissionStatus)

    // Builds the text by nested contains checks; for example [板主_3, 管理員_4] skips the first branch,
    // then finds both 板主_3 and 管理員_4 and returns the moderator-and-admin text.
    private fun getPermissionStatusDescription(permissionStatus: ArrayList<MDEGroupStatus>?): String {
        // A null list gives an empty string, while an empty list falls through every check to the
        // final nobody text.
        if (permissionStatus == null) {
            return ""
        }
        // Only 一般成員_2, 板主_3 and 管理員_4 are examined, so other statuses in the list never change the
        // text.
        if (permissionStatus.contains(MDEGroupStatus.一般成員_2)) {
            if (permissionStatus.contains(MDEGroupStatus.板主_3)) {
                if (permissionStatus.contains(MDEGroupStatus.管理員_4)) {
                    return "所有人"
                }
                return "一般成員和版主"
            }
            if (permissionStatus.contains(MDEGroupStatus.管理員_4)) {
                return "一般成員和管理員"
            }
            return "僅一般成員"
        }
        if (permissionStatus.contains(MDEGroupStatus.板主_3)) {
            if (permissionStatus.contains(MDEGroupStatus.管理員_4)) {
                return "版主和管理員"
            }
            return "僅版主"
        }
        if (permissionStatus.contains(MDEGroupStatus.管理員_4)) {
            return "僅管理員"
        }
        return "沒有人"
    }

    /**
     * 使用者貼文列表的排序儲存於本機
     */
    var layoutType: Int
        set(layoutType: Int) {
            // Read-modify-write: the stored per-group map is fetched, this id's entry is replaced,
            // and the whole map is passed back to the setter so the change is saved.
            MMFavor
                .getInstance()
                .setting
                .setGroupPostListType(
                    MMFavor
                        .getInstance()
                        .setting
                        .groupPostListType
                        .apply {
                            put(id, layoutType)
                        }
                )
        }
        get() {
            // A locally saved choice for this id wins; only when the map has no entry does the
            // server layout_type value apply.
            return MMFavor.getInstance().setting.groupPostListType.get(id) ?: _layoutType
        }

    @get:DrawableRes
    val groupPrivacyIconResourceId: Int
        get() {
            // Only GROUP_PRIVACY_PUBLIC gets the public icon; private, secret and any unknown code
            // all share the secret icon.
            return when (privacy) {
                GROUP_PRIVACY_PUBLIC -> R.drawable.public_default_56
                GROUP_PRIVACY_SECRET -> R.drawable.secret_default_56
                GROUP_PRIVACY_PRIVATE -> R.drawable.secret_default_56
                else -> R.drawable.secret_default_56
            }
        }

    val formattedUserCount: String
        get() = if (userCount > 10000) {
            // Counts above 10000 are shown in units of ten thousand with one decimal, e.g. 12345
            // becomes 1.2345 and prints as 1.2 with the suffix; exactly 10000 is not above the
            // limit and prints as 10000.
            String.format("%.1f萬", userCount.div(10000f))
        } else {
            userCount.toString()
        }

    // The getter ignores the backing field and is true only when both rule and info are non-null;
    // empty strings still count as present.
    var isNotSimple: Boolean = true
        get() = rule != null && info != null

    val hashtagString: String
        get() {
            var string = ""
            // Each tag gets a leading # and a trailing space, so ["a", "b"] gives "#a #b " and an
            // empty list gives an empty string.
            hashtag.forEach {
                string = string + "#" + it + " "
            }
            return string
        }

    fun isMeMember(): Boolean {
        return when (status) {
            // The when is used as a value with no else, so every MDEGroupStatus value must be
            // listed; a new status needs a branch here before this compiles.
            MDEGroupStatus.EMPTY_0, MDEGroupStatus.申請中_1, MDEGroupStatus.封鎖_5, MDEGroupStatus.邀請中_6, MDEGroupStatus.邀請申請中_7 -> false
            MDEGroupStatus.一般成員_2,
            MDEGroupStatus.板主_3,
            MDEGroupStatus.管理員_4 -> true
        }
    }

    /**
     * Fill data
     */
    fun fill(group: MDGroup) {
        // Copies field by field, so the locally stored layout choice is untouched;
        // betweenPostContentAdRepeatInterval is not among the copied fields and keeps its current
        // value.
        id = group.id
        levelThreshold = group.levelThreshold
        costMoney = group.costMoney
        costDiamond = group.costDiamond
        subscriptionMonthlyCostDiamond = group.subscriptionMonthlyCostDiamond
        subscriptionYearlyCostDiamond = group.subscriptionYearlyCostDiamond
        userGroupSubscriptionExpiredTime = group.userGroupSubscriptionExpiredTime
        name = group.name
        info = group.info
        rule = group.rule
        // Only the server layout value is copied; because id was replaced above, the layoutType
        // getter now looks up the saved choice under the new id.
        _layoutType = group._layoutType
        privacy = group.privacy
        userCount = group.userCount
        updatedTime = group.updatedTime
        verified = group.verified
        favorite = group.favorite
        favoriteSort = group.favoriteSort
        categoryId = group.categoryId
        // After this, every permission flag and isMeMember reflect the copied status together with
        // the copied lists below.
        status = group.status
        picture = group.picture
        postPermissionStatus = group.postPermissionStatus
        postVideoPermissionStatus = group.postVideoPermissionStatus
        followStatus = group.followStatus
        shareStatus = group.shareStatus
        postVideoMaxMilliseconds = group.postVideoMaxMilliseconds
        postCountShowOneAd = group.postCountShowOneAd
        inviteUserPermissionStatus = group.inviteUserPermissionStatus
        joinNeedApprove = group.joinNeedApprove
        approveUserPermissionStatus = group.approveUserPermissionStatus
        inviteUser = group.inviteUser
        god = group.god
        godId = group.godId
        canUseMediaUnlock = group.canUseMediaUnlock
        mediaUnlockType = group.mediaUnlockType
        mopubNativeAdUnitId = group.mopubNativeAdUnitId
        postCanUseAnonymous = group.postCanUseAnonymous
        postDefaultIsAnonymous = group.postDefaultIsAnonymous
        hashtag = group.hashtag
    }

    // Example: a caller with status 板主_3 whose own status passes approveUserPermission gets true
    // for a 板主_3 target but false for a 管理員_4 target.
    fun approveUserPermossion(targetStatus: MDEGroupStatus): Boolean {
        if (approveUserPermission == false) {
            return false
        } else {
            // First the caller's own status must be allowed to approve. After that, EMPTY_0,
            // ordinary-member and the other non-staff targets are always allowed. A board-master target needs board-master
            // or admin status, and an admin target needs admin status.
            return when (targetStatus) {
                MDEGroupStatus.EMPTY_0 -> {
                    true
                }
                MDEGroupStatus.一般成員_2,
                MDEGroupStatus.申請中_1,
                MDEGroupStatus.封鎖_5,
                MDEGroupStatus.邀請中_6,
                MDEGroupStatus.邀請申請中_7 -> {
                    true
                }
                MDEGroupStatus.板主_3 -> {
                    when (status) {
                        MDEGroupStatus.板主_3 -> true
                        MDEGroupStatus.管理員_4 -> true
                        else -> false
                    }
                }
                MDEGroupStatus.管理員_4 -> {
                    when (status) {
                        MDEGroupStatus.管理員_4 -> true
                        else -> false
                    }
                }
                MDEGroupStatus.申請中_1, MDEGroupStatus.封鎖_5, MDEGroupStatus.邀請中_6, MDEGroupStatus.邀請申請中_7 -> false
            }
        }
    }

    // Both the unlock switch and the type must agree: false whenever canUseMediaUnlock is false,
    // and otherwise true only for LOCK_TYPE_ALL.
    fun isCanLockAll(): Boolean {
        if (canUseMediaUnlock == false) return false
        return when (mediaUnlockType) {
            LOCK_TYPE_ALL -> true
            LOCK_TYPE_ONE -> false
            LOCK_TYPE_MIX -> false
            else -> false
        }
    }

    fun isCanLockOne(): Boolean {
        Logger2.log("sdfsdfsdfsdf顆顆$mediaUnlockType")
        // Same pattern as isCanLockAll, but only LOCK_TYPE_ONE yields true; LOCK_TYPE_MIX and
        // unknown codes give false in both methods.
        if (canUseMediaUnlock == false) return false
        return when (mediaUnlockType) {
            LOCK_TYPE_ALL -> false
            LOCK_TYPE_ONE -> true
            LOCK_TYPE_MIX -> false
            else -> false
        }
    }

    // The share link is rebuilt on every read from the current id, so a group filled later
    // produces the new id's link.
    val shareUrl: String
        get() {
            return "https://web.community.example/group/$id"
        }

    fun isGod(userId: String): Boolean {
        // TextUtils.equals treats two nulls as equal and a null against a non-null as unequal, so
        // a null userId matches only when godId is also null.
        return TextUtils.equals(userId, godId)
    }

    fun isMeGod(): Boolean {
        // Uses the signed-in user id from FirebaseAuth, which is null when nobody is signed in,
        // under the same null rules as isGod.
        return TextUtils.equals(FirebaseAuth.getInstance().uid, godId)
    }

    val thresholdDescription: String
        get() {
            // Checks run from most to least specific, e.g. level 5 with 0 coins skips the first
            // branch and returns the level-only text; zero or negative values on both count as no
            // requirement.
            if (levelThreshold > 0 && costMoney > 0) {
                return "等級 $levelThreshold 及 $costMoney 金幣"
            }
            if (levelThreshold > 0) {
                return "等級 $levelThreshold"
            }
            if (costMoney > 0) {
                return "$costMoney 金幣"
            }
            return "無限制"
        }
}
