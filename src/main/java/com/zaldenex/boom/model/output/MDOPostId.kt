/*
 * Body carrying one post id, written under the key post_id.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOPostId(
    @SerializedName("post_id")
    val id: Int = 0
)
