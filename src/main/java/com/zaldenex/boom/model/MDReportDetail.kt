package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Open so subclasses can extend it; user defaults to a fresh MDUser and createdTime to 0 when
 * absent.
 */
open class MDReportDetail(
        @JsonField("config_name") val name: String = "",
        @JsonField("count") val count: Int = 0,
        @JsonField("content") val content: String = "",
        @JsonField("user") var user: MDUser = MDUser(),
        @JsonField("created_time") var createdTime: Long = 0
) : Serializable
