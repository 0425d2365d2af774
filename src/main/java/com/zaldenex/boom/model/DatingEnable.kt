/*
 * Serializable Gson model that pairs a name with an is_enable flag read from JSON.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class DatingEnable(
        @SerializedName(value = "name")
        val name: String,
        @SerializedName(value = "is_enable")
        val isEnable: Boolean) : Serializable
