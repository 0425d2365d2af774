package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Reward request; type is one of the companion constants TYPE_DIAMOND or TYPE_MONEY.
 */
@Keep
data class MDOPostRewardAdd(
    @c_2("post_id")
    val postId: Int,
    @c_2("type")
    val type: Int,
    @c_2("count")
    val count: Int
) {

    companion object {
        const val TYPE_DIAMOND = 1
        const val TYPE_MONEY = 3
    }
}
