/*
 * Nightclub status read by Gson from JSON, with an expiry time and gate money; absent keys fall
 * back to zero.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDNightclubStatus(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("expired_time")
    val expiredTime: Long = 0,
    @SerializedName("gate_money")
    val gateMoney: Int = 0
) : Serializable
