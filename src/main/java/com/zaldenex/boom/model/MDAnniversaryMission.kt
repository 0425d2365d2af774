package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field except checkInTime lacks a default, so all of them must be supplied. checkInTime
 * stays null when absent.
 */
data class MDAnniversaryMission (
        @c_2("id") var id: Int,
        @c_2("name") var name: String,
        @c_2("daily_item") var dailyItem: MDItem,
        @c_2("status") var status: String,
        @c_2("icon_url") var iconUrl: MDDailyIconUrl,
        @c_2("end_time") var endTime: Long,
        @c_2("check_in_time") var checkInTime: Long? = null
) : Serializable
