/*
 * Holds one achievement medal as read by Gson, with each property mapped to a snake_case JSON key
 * and made Serializable for Java serialization.
 */
package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only status and getStatus are var, so they can be changed after parsing; every other field stays
 * fixed once built.
 */
data class MDAchievementMedalItem(
    @SerializedName("item_id")
    val id: Int = -1,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("media")
    val media: MDAchievementMedalItemMedia,
    @SerializedName("total_amount")
    val totalAmount: Int = -1,
    @SerializedName("min_amount")
    val minAmount: Int = -1,
    @SerializedName("next_min_amount")
    val nextMinAmount: Int = -1,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("level")
    val level: Int = -1,
    @SerializedName("description")
    val description: String = "",
    @SerializedName("status")
    var status: String = "未獲得",
    @SerializedName("get_status")
    var getStatus: Int = 0
) : Serializable
