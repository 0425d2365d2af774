/*
 * Pairs a media_id with a nested cost_item object; no field has a default, so every value must be
 * passed.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOMediaWatched(
    @SerializedName("media_id")
    val mediaId: Int,
    @SerializedName("cost_item")
    val costItem: MDOItem
) {

    /**
     * The nested cost_item is made of two required ints, id and count.
     */
    data class MDOItem(
        @SerializedName("id")
        val id: Int,
        @SerializedName("count")
        val count: Int
    )
}
