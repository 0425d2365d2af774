/*
 * Represents a saved payment card mapped from JSON keys; every field is required, and default and
 * status are kept as raw strings.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDCreditCard (
        @SerializedName("id") val id: Int,
        @SerializedName("type") val type: String,
        @SerializedName("number") val number: String,
        @SerializedName("default") val default: String,
        @SerializedName("status") val status: String
) : Serializable
