/*
 * Wraps one Gson-parsed is_used flag, false when absent; @Keep preserves it.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MDIsPhoneUsed(
        @SerializedName("is_used")
        var isUsed: Boolean = false
)
