package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.zaldenex.boom.model.MDMediaUnlockItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlock request pairing a post id with the media item being unlocked.
 */
@Keep
data class MDOPostUnlock(
    @c_2("post_id")
    val postId: Int,
    @c_2("post_unlock_item")
    val mediaUnlockItem: MDMediaUnlockItem
)
