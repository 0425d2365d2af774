/*
 * Holds one report entry: config name, count, content, a user and a created time, all with
 * defaults.
 */
package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Declared open, so it can be subclassed.
 */
open class MDReportDetail(
        @SerializedName("config_name") val name: String = "",
        @SerializedName("count") val count: Int = 0,
        @SerializedName("content") val content: String = "",
        @SerializedName("user") var user: MDUser = MDUser(),
        @SerializedName("created_time") var createdTime: Long = 0
) : Serializable
