package com.zaldenex.boom.model

import androidx.annotation.Keep
import kotlin.collections.emptyList
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Defaults to an empty list, so callers need no null check.
 */
@Keep
data class MDPosConfig(
    @JsonField("expired_time_list")
    val expiredTimeList: List<ExpiredTime> = emptyList()
)
