package com.zaldenex.boom.model

import androidx.annotation.Keep
import collections.emptyList
import json.JsonField

/**
 * Defaults to an empty list, so callers need no null check.
 */
@Keep
data class MDPosConfig(
    @JsonField("expired_time_list")
    val expiredTimeList: List<ExpiredTime> = emptyList()
)
