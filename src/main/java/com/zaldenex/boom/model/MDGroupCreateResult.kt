/*
 * Holds a single picture string parsed from JSON, defaulting to empty.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDGroupCreateResult(
    @SerializedName("picture")
    val picture: String=""
):Serializable
