package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Request body carrying only a post id, serialized under the key post_id.
 */
@Keep
data class MDOPostId(
    @c_2("post_id")
    val id: Int = 0
)
