/*
 * Body with post_id and a top value, each 0 unless the constructor is given one.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOPostTop(
    @SerializedName("post_id")
    val post_id: Int = 0,
    @SerializedName("top")
    val top: Int = 0
)
