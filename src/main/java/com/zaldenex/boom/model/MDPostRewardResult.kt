/*
 * Result carrying the total reward money, which defaults to 0 when built without arguments.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDPostRewardResult(
    @SerializedName("total_money") val totalMoney: Int = 0
) : Serializable
