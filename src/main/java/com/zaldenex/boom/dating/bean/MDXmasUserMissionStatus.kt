/*
 * Holds a user's mission and gift progress as two counts, each with its own boolean flag.
 */
package com.zaldenex.boom.dating.bean

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDXmasUserMissionStatus @JvmOverloads constructor(
    @SerializedName("missionCount") val missionCount: Int = 0,
    @SerializedName("missionStatus") val missionStatus: Boolean = false,
    @SerializedName("giftCount") val giftCount: Int = 0,
    @SerializedName("giftStatus") val giftStatus: Boolean = false,
) : Serializable
