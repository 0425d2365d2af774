/*
 * Wraps a single integer id from JSON, which defaults to 0.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDId(
    @SerializedName("id")
    var id: Int = 0
) : Serializable
