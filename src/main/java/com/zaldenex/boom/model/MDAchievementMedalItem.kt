package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Numeric fields default to -1 and text to empty when omitted; status and getStatus are var so
 * they can change after construction.
 */
data class MDAchievementMedalItem(
    @c_2("item_id")
    val id: Int = -1,
    @c_2("name")
    val name: String = "",
    @c_2("media")
    val media: MDAchievementMedalItemMedia,
    @c_2("total_amount")
    val totalAmount: Int = -1,
    @c_2("min_amount")
    val minAmount: Int = -1,
    @c_2("next_min_amount")
    val nextMinAmount: Int = -1,
    @c_2("type")
    val type: String = "",
    @c_2("level")
    val level: Int = -1,
    @c_2("description")
    val description: String = "",
    @c_2("status")
    var status: String = "未獲得",
    @c_2("get_status")
    var getStatus: Int = 0
) : Serializable
