/*
 * Gson payload pairing a daily mission id with an item id and count, all nullable.
 */
package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName

data class MDOAnniversaryMission (
    @SerializedName("daily_id")
    var dailyId: Int? = null,
    @SerializedName("item_id")
    var itemId: Int? = null,
    @SerializedName("item_count")
    var itemCount: Int? = null
)
