/*
 * Holds a group's settings as a Gson-mapped object, with each property bound to a snake_case JSON
 * key. Every property except groupId is nullable and starts as null. When parsed,
 * groupPostPermossionStatus also accepts the key post_permossion_status.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldenex.boom.model.MDEGroupStatus

@Keep
data class MDOEditGroup(
    @SerializedName("group_id") var groupId: Int = 0,
    @SerializedName("group_privacy") var groupPrivacy: Int? = null,
    @SerializedName("group_name") var groupName: String? = null,
    @SerializedName("group_info") var groupInfo: String? = null,
    @SerializedName("group_rule") var groupRule: String? = null,
    @SerializedName("group_level_threshold") var groupLevelThreshold: Int? = null,
    @SerializedName("group_cost_money") var groupCostMoney: Int? = null,
    @SerializedName(
        value = "group_post_permossion_status",
        alternate = ["post_permossion_status"]
    ) var groupPostPermossionStatus: ArrayList<MDEGroupStatus>? = null,
    @SerializedName("group_post_video_permossion_status") var groupPostVideoPermossionStatus: ArrayList<MDEGroupStatus>? = null,
    @SerializedName("group_share_status") var groupShareStatus: Int? = null,
    @SerializedName("group_can_use_media_unlock") var groupCanUseMediaUnlock:Int? = null,
    @SerializedName("group_invite_user_permission_status")
    var groupInviteUserPermissionStatus: ArrayList<MDEGroupStatus>? = null,
    @SerializedName("group_approve_user_permission_status")
    var groupApproveUserPermissionStatus: ArrayList<MDEGroupStatus>? = null,
    @SerializedName("group_join_need_approve") var groupJoinNeedApprove:Int? = null,
    @SerializedName("group_hashtag") var groupHashtag: ArrayList<String>? = null
)
