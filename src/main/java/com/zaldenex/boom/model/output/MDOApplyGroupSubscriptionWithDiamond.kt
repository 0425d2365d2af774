package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Request body for subscribing to a group with diamonds; both fields default to 0 when not
 * supplied.
 */
@Keep
data class MDOApplyGroupSubscriptionWithDiamond(
    @JsonField("group_id")
    val groupId:Int=0,
    @JsonField("group_subscription_cost_diamond")
    val groupSubscriptionCostDiamond:Int=0
)
