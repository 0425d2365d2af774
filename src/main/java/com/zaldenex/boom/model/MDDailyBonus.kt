package com.zaldenex.boom.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each property's wire key comes from its c_2 annotation, so renaming a property leaves the
 * mapping unchanged; exist alone may be absent.
 */
data class MDDailyBonus(
    @c_2("id")
    var id: Int,
    @c_2("name")
    var name: String,
    @c_2("daily_item")
    var dailyItem: ArrayList<MDItem>,
    @c_2("status")
    var status: String,
    @c_2("icon_url")
    var iconUrl: MDDailyIconUrl,
    @c_2("end_time")
    var endTime: Long,
    @c_2("exist")
    var exist: Int? = null
) : Serializable
