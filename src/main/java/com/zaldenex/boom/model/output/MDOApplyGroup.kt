package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MDOApplyGroup(
    
    @c_2("group_id")
    val groupId: Int = 0,
    
    @c_2("group_level_threshold")
    val groupLevelThreshold: Int = 0,
    
    @c_2("group_cost_money")
    val groupCostMoney: Int = 0
)
