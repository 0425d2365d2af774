/*
 * Holds the bank transfer commission rate read from JSON, falling back to 0.10 when built in
 * Kotlin without one.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class Bank(
    @SerializedName(value = "bank_transfer_commission_rate")
    val bankTransferCommissionRate: Double =0.10
): Serializable
