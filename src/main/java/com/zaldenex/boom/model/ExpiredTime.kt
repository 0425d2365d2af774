package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Named duration in milliseconds; both fields default to empty and zero.
 */
@Keep
data class ExpiredTime(
        @c_2(value = "name")
        val name: String = "",
        @c_2(value = "millisecond")
        val millisecond: Long = 0L
)
