/*
 * Holds one time string read from the payload's time key, empty by default.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MDDailyMissionTime(
    @SerializedName("time")
    val time: String = ""
)
