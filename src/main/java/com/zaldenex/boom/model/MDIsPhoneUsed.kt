package com.zaldenex.boom.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to false when the flag is absent.
 */
@Keep
data class MDIsPhoneUsed(
        @c_2("is_used")
        var isUsed: Boolean = false
)
