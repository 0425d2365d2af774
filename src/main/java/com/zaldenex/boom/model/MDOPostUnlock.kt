/*
 * Gson model that pairs a post id with the unlock item for that post.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOPostUnlock(
    @SerializedName("post_id") val postId: Int,
    @SerializedName("post_unlock_item") val mediaUnlockItem: MDMediaUnlockItem
)
