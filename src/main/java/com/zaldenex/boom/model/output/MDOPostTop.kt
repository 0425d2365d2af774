package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Request body for pinning a post; top and post_id both default to zero.
 */
@Keep
data class MDOPostTop(
    @c_2("post_id")
    val post_id: Int = 0,
    @c_2("top")
    val top: Int = 0
)
