package com.zaldenex.boom.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Each property's wire key comes from its SerializedName annotation, so renaming a property leaves the
 * mapping unchanged; exist alone may be absent.
 */
data class MDDailyBonus(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("daily_item")
    var dailyItem: ArrayList<MDItem>,
    @SerializedName("status")
    var status: String,
    @SerializedName("icon_url")
    var iconUrl: MDDailyIconUrl,
    @SerializedName("end_time")
    var endTime: Long,
    @SerializedName("exist")
    var exist: Int? = null
) : Serializable
