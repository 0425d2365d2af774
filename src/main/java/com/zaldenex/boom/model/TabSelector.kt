/*
 * One tab's JSON entry: its title plus the images for the unselected and selected states.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class TabSelector (
    @SerializedName("title")
    val title: String,
    @SerializedName("image_default")
    val tabDefault: String,
    @SerializedName("image_selected")
    val tabSelected: String
): Serializable
