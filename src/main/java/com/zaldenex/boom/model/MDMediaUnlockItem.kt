/*
 * Pairs an unlock item id with a count; MDMedia holds it, null when nothing unlocks.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MDMediaUnlockItem(
    @SerializedName("id")
    var id: Int,
    @SerializedName("count")
    var count: Int
): Serializable
