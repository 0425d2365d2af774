package com.zaldenex.boom.dating.bean

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class MDXmasUserMissionStatus @JvmOverloads constructor(
    @JsonField("missionCount") val missionCount: Int = 0,
    @JsonField("missionStatus") val missionStatus: Boolean = false,
    @JsonField("giftCount") val giftCount: Int = 0,
    @JsonField("giftStatus") val giftStatus: Boolean = false,
) : Serializable
