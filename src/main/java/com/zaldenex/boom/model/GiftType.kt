package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName

/**
 * Each constant carries its own SerializedName string. Renaming or reordering constants leaves those strings
 * unchanged.
 */
enum class GiftType {
    @SerializedName("0")
    STANDARD,

    @SerializedName("1")
    ULTIMATE,

    @SerializedName("2")
    PK
}
