/*
 * Holds an activity's display data read by Gson, keeping the raw color string private and exposing
 * it only as an Android color int.
 */
package com.zaldenex.boom.model

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MDActivity(
    @SerializedName("background_url") val backgroundUrl: String? = null,
    @SerializedName("content_background_url") val bigBackgroundUrl: String? = null,
    @SerializedName("button_background_url") val buttonBackgroundUrl: String? = null,
    @SerializedName("color") private val color: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("is_original") val isOriginal: Boolean,
    @SerializedName("name") val name: String? = null
) : Serializable {

    /**
     * Parsed again on every read; a null, empty or malformed color string makes parseColor throw,
     * so the getter falls back to black.
     */
    val textColor: Int
        get() {
            return try {
                Color.parseColor(color)
            } catch (e: Exception) {
                Color.BLACK
            }
        }
}
