package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.zaldenex.boom.model.MDMediaUnlockItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are required, with no defaults, so every instance carries them.
 */
@Keep
data class MDOMediaUnlock(
    @c_2("media_id")
    val mediaId: Int,
    @c_2("media_unlock_item")
    val mediaUnlockItem: MDMediaUnlockItem
)
