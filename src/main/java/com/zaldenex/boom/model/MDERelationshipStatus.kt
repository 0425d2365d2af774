/*
 * Gson matches the SerializedName strings, so JSON 2 and "2" both read as BLOCKED.
 */
package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName

/**
 * 與其他使用者的關係; JSON 中為數字 (0: 無, 1: 追蹤, 2: 封鎖)
 */
enum class MDERelationshipStatus(var value: Int) {
    @SerializedName("0")
    EMPTY(0),
    @SerializedName("1")
    FOLLOW(1),
    @SerializedName("2")
    BLOCKED(2)
}
