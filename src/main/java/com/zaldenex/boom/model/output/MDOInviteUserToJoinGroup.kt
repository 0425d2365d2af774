/*
 * Pairs a group_id int with a user_id list of strings, which defaults to an empty list rather than
 * null.
 */
package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName

data class MDOInviteUserToJoinGroup(
    @SerializedName("group_id")
    var groupId: Int = 0,

    @SerializedName("user_id")
    var userId: List<String> = emptyList()
)
