/*
 * Gson model that pairs a name with a millisecond value, defaulting to an empty name and zero;
 * unlike the other models it is not Serializable.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExpiredTime(
        @SerializedName(value = "name")
        val name: String = "",
        @SerializedName(value = "millisecond")
        val millisecond: Long = 0L
)
