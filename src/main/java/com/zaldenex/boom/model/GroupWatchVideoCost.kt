package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

data class GroupWatchVideoCost(
    @field:c_2("money_count")
    val moneyCount: Int,
    @field:c_2("group_id")
    val groupId: Int
) : Serializable
