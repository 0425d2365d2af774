/*
 * Reward request for a post, where type holds one of the companion codes and count gives the
 * amount.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOPostRewardAdd(
    @SerializedName("post_id")
    val postId: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("count")
    val count: Int
) {

    /**
     * Codes for type; none is defined for 2.
     */
    companion object {
        const val TYPE_DIAMOND = 1
        const val TYPE_MONEY = 3
    }
}
