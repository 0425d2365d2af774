/*
 * Holds a single read-only int under the JSON key id, defaulting to 0.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOId(
    @SerializedName("id")
    val id: Int = 0
)
