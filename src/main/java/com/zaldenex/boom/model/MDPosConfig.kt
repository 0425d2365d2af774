/*
 * Configuration holding a list of ExpiredTime entries, which defaults to an empty list when built
 * without arguments.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import kotlin.collections.emptyList
import com.google.gson.annotations.SerializedName

@Keep
data class MDPosConfig(
    @SerializedName("expired_time_list")
    val expiredTimeList: List<ExpiredTime> = emptyList()
)
