package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each constant carries its own c_2 string. Renaming or reordering constants leaves those strings
 * unchanged.
 */
enum class GiftType {
    @c_2("0")
    STANDARD,

    @c_2("1")
    ULTIMATE,

    @c_2("2")
    PK
}
