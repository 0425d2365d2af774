/*
 * Wraps a single required integer id read from the JSON key id.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOPollId(
    @SerializedName("id")
    val id: Int
)
