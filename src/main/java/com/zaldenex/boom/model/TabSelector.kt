package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Each tab carries a title plus images for its unselected and selected states.
 */
@Keep
data class TabSelector (
    @JsonField("title")
    val title: String,
    @JsonField("image_default")
    val tabDefault: String,
    @JsonField("image_selected")
    val tabSelected: String
): Serializable
