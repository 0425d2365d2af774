/*
 * Gson body carrying a group id and its diamond cost; both default to 0 when not supplied.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MDOApplyGroupWithDiamond(@SerializedName("group_id")
                                    val groupId: Int=0,
                            @SerializedName("group_cost_diamond")
                            val groupCostDiamond: Int=0)
