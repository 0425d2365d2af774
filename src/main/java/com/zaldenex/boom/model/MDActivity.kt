package com.zaldenex.boom.model

import android.graphics.Color
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

data class MDActivity(
    @c_2("background_url") val backgroundUrl: String? = null,
    @c_2("content_background_url") val bigBackgroundUrl: String? = null,
    @c_2("button_background_url") val buttonBackgroundUrl: String? = null,
    @c_2("color") private val color: String? = null,
    @c_2("description") val description: String? = null,
    @c_2("is_original") val isOriginal: Boolean,
    @c_2("name") val name: String? = null
) : Serializable {

    /**
     * Falls back to black when color is null or in a format Color.parseColor rejects, so a bad
     * value never throws to callers.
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
