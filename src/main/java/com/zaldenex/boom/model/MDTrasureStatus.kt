package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** 寶箱狀態: remainTime 為距離可開寶箱的時間 (ms) */
data class MDTrasureStatus(
    @SerializedName("remain_time") val remainTime: Long = 0
) : Serializable
