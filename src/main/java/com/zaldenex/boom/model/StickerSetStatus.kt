/*
 * Maps two JSON status strings to enum values through Gson SerializedName annotations.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class StickerSetStatus {
    @SerializedName("已買")
    BOUGHT,
    @SerializedName("還沒買")
    NOT_BOUGHT,
}
