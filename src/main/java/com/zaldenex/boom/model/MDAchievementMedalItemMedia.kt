package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Both image strings are required and have no default.
 */
data class MDAchievementMedalItemMedia(
    @c_2("get")
    val get: String,
    @c_2("not_get")
    val notGet: String
) : Serializable
