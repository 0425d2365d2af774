/*
 * Holds a group category parsed from JSON, plus a mutable isCheck flag.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * isCheck stays false when its key is absent.
 */
@Keep
data class MDGroupCategory(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("picture")
    val picture: String = "",

    @SerializedName("isCheck")
    var isCheck: Boolean = false
): Serializable
