/*
 * Holds tab bar settings parsed from JSON: an activity tab list, a default tab list, a timestamp
 * window and two color strings. Getters turn the strings into usable values.
 */
package com.zaldenex.boom.model

import android.graphics.Color
import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class TabConfig(
    @SerializedName("activity")
    val activity: ArrayList<TabSelector> = ArrayList(),
    @SerializedName("default")
    val default: ArrayList<TabSelector> = ArrayList(),
    @SerializedName("activity_start_timestamp")
    val startTime: String = "0",
    @SerializedName("activity_end_timestamp")
    val endTime: String = "0",
    @SerializedName("background_color")
    val _backgroundColor: String = "#ffffff",
    @SerializedName("main_indicator_color")
    val _mainIndicatorColor: String = "#804ac4"
) : Serializable {
    /**
     * Falls back to white when the stored string is not a color that Color.parseColor accepts.
     */
    val backgroundColor: Int
        get() {
            return try {
                Color.parseColor(_backgroundColor)
            } catch (e: Exception) {
                Color.WHITE
            }
        }
    val mainIndicatorColor: Int
        get() {
            return try {
                Color.parseColor(_mainIndicatorColor)
            } catch (e: Exception) {
                // An unparseable value falls back to the same color as the field default.
                Color.parseColor("#804ac4")
            }
        }
    val activityEnable: Boolean
        get() {
            // The window is inclusive at both ends: start 100 and end 200 enable it for now from
            // 100 through 200. Non-numeric strings make toLong throw.
            val start = startTime.toLong()
            val end = endTime.toLong()
            val now = com.zaldenex.boom.model.now
            return start <= now && now <= end
        }
}
