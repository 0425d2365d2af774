/*
 * Holds one mission reward that Gson builds from JSON snake_case keys: a sticker with its id,
 * media and status text, plus an item id and count.
 */
package com.zaldenex.boom.dating.bean

import androidx.annotation.Keep
import app.dating.model.TurnTableMediaModel
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDXmasMissionResult(
    @SerializedName("sticker_id") var stickerId: Int,
    @SerializedName("sticker_media") var stickerMedia: TurnTableMediaModel,
    @SerializedName("sticker_status") var stickerStatus: String,
    @SerializedName("item_id") var itemId: Int,
    @SerializedName("item_count") var itemCount: Int
): Serializable {
}
