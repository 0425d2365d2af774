/*
 * A named report choice with its numeric report code, defaulting to an empty string and 0.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDPostReportConfig(
    @SerializedName("name") val name: String = "",
    @SerializedName("report_code") val reportCode: Int = 0
) : Serializable
