package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** 未讀通知數: count 為通知，followCount 為追蹤 */
data class MDUnreadCount(
    @SerializedName("count") val count: Int = 0,
    @SerializedName("follow_count") val followCount: Int = 0
) : Serializable
