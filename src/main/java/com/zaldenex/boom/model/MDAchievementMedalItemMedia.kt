/*
 * Holds a medal's two media strings, read by Gson from the get and not_get keys.
 */
package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MDAchievementMedalItemMedia(
    @SerializedName("get")
    val get: String,
    @SerializedName("not_get")
    val notGet: String
) : Serializable
