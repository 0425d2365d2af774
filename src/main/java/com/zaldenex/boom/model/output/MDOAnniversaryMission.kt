package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields are nullable with null defaults, so an empty instance can be built and filled later.
 */
data class MDOAnniversaryMission (
    @c_2("daily_id")
    var dailyId: Int? = null,
    @c_2("item_id")
    var itemId: Int? = null,
    @c_2("item_count")
    var itemCount: Int? = null
)
