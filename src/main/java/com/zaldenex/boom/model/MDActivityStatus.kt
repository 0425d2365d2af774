/*
 * Holds an activity's remaining count and time plus its start and end times, read by Gson and
 * marked @Keep, and checks whether the server's current time falls inside a window.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.zaldenex.boom.api.MMAPI
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat

@Keep
data class MDActivityStatus(
    @SerializedName("remain_count") val remainCount: Int = 0,
    @SerializedName("remain_time") val remainTime: Long = 0,
    @SerializedName("activity_id") val activityId: Int = 0,
    @SerializedName("activity_name") val activityName: String = "",
    @SerializedName("start_time") val startTime: Long = 0,
    @SerializedName("end_time") val endTime: Long = 0
) : Serializable{

    /**
     * Parses in the device's default time zone and returns epoch milliseconds; an unparseable
     * string makes parse throw ParseException.
     */
    fun convertDateToLong(date: String): Long {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return df.parse(date).time
    }

    /**
     * Both ends are inclusive, so a server time equal to endTime still counts as active.
     */
    fun isActive() : Boolean {
        val currentTime = MMAPI.instance.currentServerTime
        return currentTime in startTime..endTime
    }

    // Checks the server time against a fixed date range
    fun isActiveMouse() : Boolean {
        val currentTime = MMAPI.instance.currentServerTime
        // Both bounds are parsed again on each call in the default time zone, so the same dates
        // map to different instants on devices in different zones.
        val st = convertDateToLong("2020-01-13 00:00")
        val ed = convertDateToLong("2020-02-09 00:00")
        return currentTime in st..ed
    }
}
