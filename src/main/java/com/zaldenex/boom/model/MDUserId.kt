/*
 * Serializable Gson wrapper around a user id, which defaults to an empty string.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MDUserId(
    @SerializedName("firebase_uid") val value: String = ""
) : Serializable
