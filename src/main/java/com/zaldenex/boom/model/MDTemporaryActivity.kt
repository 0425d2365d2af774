/*
 * Holds a temporary activity's remaining count and time, start and end times, id, name and
 * description. Gson reads the last three from keys carrying an official_temporary_activity_
 * prefix. Absent numbers stay -1 and absent strings stay empty, and only startTime is read-only.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MDTemporaryActivity (
        @SerializedName("remain_count")
        var remainCount: Int = -1,
        @SerializedName("remain_time")
        var remainTime: Int = -1,
        @SerializedName("start_time")
        val startTime: Int = -1,
        @SerializedName("end_time")
        var endTime: Int = -1,
        @SerializedName("official_temporary_activity_id")
        var id : Int = -1,
        @SerializedName("official_temporary_activity_name")
        var name: String = "",
        @SerializedName("official_temporary_activity_description")
        var description: String = ""

) : Serializable
