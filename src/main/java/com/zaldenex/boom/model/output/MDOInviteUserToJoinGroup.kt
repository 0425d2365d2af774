package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName as c_2

/**
 * Not marked Keep; user ids are strings, and the list defaults to empty.
 */
data class MDOInviteUserToJoinGroup(
    @c_2("group_id")
    var groupId: Int = 0,

    @c_2("user_id")
    var userId: List<String> = emptyList()
)
