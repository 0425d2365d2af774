package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * One selectable report option; defaults of 0 and empty name apply when fields are missing.
 */
@Keep
data class MDReportConfig(
        @JsonField("id") val id: Int = 0,
        @JsonField("name") val name: String = "") : Serializable
