/*
 * Gson payload for a group application: the group id, its level threshold and its money cost, each
 * zero by default.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MDOApplyGroup(
    
    @SerializedName("group_id")
    val groupId: Int = 0,
    
    @SerializedName("group_level_threshold")
    val groupLevelThreshold: Int = 0,
    
    @SerializedName("group_cost_money")
    val groupCostMoney: Int = 0
)
