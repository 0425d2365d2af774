/*
 * Gson body pairing a group id with a diamond subscription cost, both defaulting to 0.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MDOApplyGroupSubscriptionWithDiamond(
    @SerializedName("group_id")
    val groupId:Int=0,
    @SerializedName("group_subscription_cost_diamond")
    val groupSubscriptionCostDiamond:Int=0
)
