package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * JSON post id paired with the unlock item for that post.
 */
@Keep
data class MDOPostUnlock(
    @c_2("post_id") val postId: Int,
    @c_2("post_unlock_item") val mediaUnlockItem: MDMediaUnlockItem
)
