/*
 * Holds a status code and a count parsed from JSON.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * count is read from either a like_count or a count key.
 */
@Keep
data class MDGeneralStatus(
    @SerializedName("status")
    var status:Int = 0,

    @SerializedName(value = "like_count", alternate = ["count"])
    var count: Int = 0
) : Serializable
