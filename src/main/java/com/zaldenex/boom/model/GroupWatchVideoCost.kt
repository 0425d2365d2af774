/*
 * Carries a money count for one group id as a Serializable value.
 */
package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GroupWatchVideoCost(
    @field:SerializedName("money_count")
    val moneyCount: Int,
    @field:SerializedName("group_id")
    val groupId: Int
) : Serializable
