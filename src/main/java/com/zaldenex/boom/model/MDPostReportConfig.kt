package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * With no values given, name is empty and reportCode is 0.
 */
@Keep
data class MDPostReportConfig(
    @JsonField("name") val name: String = "",
    @JsonField("report_code") val reportCode: Int = 0
) : Serializable
