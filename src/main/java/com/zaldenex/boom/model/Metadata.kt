/*
 * Gson model for one JSON field of download tokens, defaulting to empty.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Metadata(
    @SerializedName("firebaseStorageDownloadTokens")
    val firebaseStorageDownloadTokens: String = ""
)
