package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * One count field is declared under two keys, "like_count" and "count".
 */
@Keep
data class MDGeneralStatus(
    @JsonField("status")
    var status:Int = 0,

    @JsonField(value = "like_count", alternate = ["count"])
    var count: Int = 0
) : Serializable
