/*
 * Wraps a single name string that Gson maps from the JSON key name.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDRandomName(
        @SerializedName("name") var name: String) : Serializable
