package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * url defaults to an empty string, never null.
 */
@Keep
data class MDPostShare(
    @JsonField("url") val url: String = ""
) : Serializable
