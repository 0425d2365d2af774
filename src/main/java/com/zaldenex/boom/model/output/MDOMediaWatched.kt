package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Kept from shrinking; every instance needs a media id and a cost item.
 */
@Keep
data class MDOMediaWatched(
    @c_2("media_id")
    val mediaId: Int,
    @c_2("cost_item")
    val costItem: MDOItem
) {

    /**
     * Nested item with required id and count, sent as "cost_item".
     */
    data class MDOItem(
        @c_2("id")
        val id: Int,
        @c_2("count")
        val count: Int
    )
}
