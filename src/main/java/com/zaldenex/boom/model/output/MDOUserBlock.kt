/*
 * Gson writes the id property under the user_id key, and block defaults to 4 when not given.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOUserBlock(
    @SerializedName("user_id")
    val id: String,
    @SerializedName("block")
    val block: Int = 4
)
