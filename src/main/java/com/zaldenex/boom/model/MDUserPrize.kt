package com.zaldenex.boom.model

import android.graphics.Color
import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Kept so the SerializedName-mapped names survive shrinking. No field has a default, so every key,
 * including the nested button, must be present.
 */
@Keep
data class MDUserPrize(
        @SerializedName("content")
        val content: String,
        @SerializedName("background_url")
        val backgroundUrl: String,
        @SerializedName("button")
        val button: Button

): Serializable{
        /**
         * Colour strings are stored raw and parsed on each read, so a bad value fails only when a
         * colour is first read.
         */
        data class Button(
                @SerializedName("background_color")
                private val _backgroundColor: String,
                @SerializedName("text_color")
                private val _textColor: String,
                @SerializedName("content")
                val content: String
        ): Serializable{
                /**
                 * Color.parseColor throws IllegalArgumentException for an unknown colour string,
                 * for example an empty one.
                 */
                val backgroundColor: Int
                        get() = Color.parseColor(_backgroundColor)
                val textColor: Int
                        get() = Color.parseColor(_textColor)
        }
}
