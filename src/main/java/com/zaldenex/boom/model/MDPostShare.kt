/*
 * Wraps a share url, which defaults to an empty string.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDPostShare(
    @SerializedName("url") val url: String = ""
) : Serializable
