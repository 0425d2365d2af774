package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import json.JsonField

/**
 * totalMoney defaults to 0 when it is not given.
 */
@Keep
data class MDPostRewardResult(
    @JsonField("total_money") val totalMoney: Int = 0
) : Serializable
