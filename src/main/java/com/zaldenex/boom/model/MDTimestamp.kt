package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** 伺服器時間 (ms) */
data class MDTimestamp(
    @SerializedName("timestamp") val timestampMs: Long = 0
) : Serializable
