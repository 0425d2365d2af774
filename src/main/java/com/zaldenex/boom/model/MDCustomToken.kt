/*
 * Wraps the single custom_token string from a JSON response, with an empty default.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDCustomToken (
        @SerializedName("custom_token") val customToken: String = ""
) : Serializable
