package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * A zero expiredTime or status is also what an absent key yields, so it cannot be told apart from
 * a sent zero.
 */
@Keep
data class MDNightclubStatus(
    @c_2("status")
    val status: Int = 0,
    @c_2("expired_time")
    val expiredTime: Long = 0,
    @c_2("gate_money")
    val gateMoney: Int = 0
) : Serializable
