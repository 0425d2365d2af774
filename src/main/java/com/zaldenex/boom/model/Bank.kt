package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Commission rate defaults to 0.10 when constructed without a value.
 */
@Keep
data class Bank(
    @c_2(value = "bank_transfer_commission_rate")
    val bankTransferCommissionRate: Double =0.10
): Serializable
