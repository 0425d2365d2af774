/*
 * Unlock request pairing a post id with one media item, written under the key post_unlock_item.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.zaldenex.boom.model.MDMediaUnlockItem
import com.google.gson.annotations.SerializedName

@Keep
data class MDOPostUnlock(
    @SerializedName("post_id")
    val postId: Int,
    @SerializedName("post_unlock_item")
    val mediaUnlockItem: MDMediaUnlockItem
)
