/*
 * Pairs a media_id int with an MDMediaUnlockItem under media_unlock_item; both must be passed to
 * the constructor, since neither has a default.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.zaldenex.boom.model.MDMediaUnlockItem
import com.google.gson.annotations.SerializedName

@Keep
data class MDOMediaUnlock(
    @SerializedName("media_id")
    val mediaId: Int,
    @SerializedName("media_unlock_item")
    val mediaUnlockItem: MDMediaUnlockItem
)
