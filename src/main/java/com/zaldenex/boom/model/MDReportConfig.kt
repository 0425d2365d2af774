/*
 * Pairs a numeric report config id with a name. Each field defaults to 0 or empty when absent.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDReportConfig(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String = "") : Serializable
