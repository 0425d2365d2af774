package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Kept from shrinking; id is immutable and defaults to 0.
 */
@Keep
data class MDOId(
    @c_2("id")
    val id: Int = 0
)
