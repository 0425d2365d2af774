/*
 * Describes one mission with its reward item, status, icon URLs and end time, mapped from JSON by
 * Gson.
 */
package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every field is a var. Only checkInTime is optional, and it stays null unless a value is given.
 */
data class MDAnniversaryMission (
        @SerializedName("id") var id: Int,
        @SerializedName("name") var name: String,
        @SerializedName("daily_item") var dailyItem: MDItem,
        @SerializedName("status") var status: String,
        @SerializedName("icon_url") var iconUrl: MDDailyIconUrl,
        @SerializedName("end_time") var endTime: Long,
        @SerializedName("check_in_time") var checkInTime: Long? = null
) : Serializable
