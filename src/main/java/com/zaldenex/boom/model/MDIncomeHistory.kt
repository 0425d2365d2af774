/*
 * Records one income entry from JSON: its created_time as a Long and its diamond count.
 */
package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MDIncomeHistory(
    @SerializedName("created_time")
    val createdTime: Long = 0L,
    @SerializedName("diamond_count")
    val diamondCount: Int = 0
) : Serializable
