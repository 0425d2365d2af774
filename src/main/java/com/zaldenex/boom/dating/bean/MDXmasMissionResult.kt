package com.zaldenex.boom.dating.bean

import androidx.annotation.Keep
import app.dating.model.TurnTableMediaModel
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class MDXmasMissionResult(
    @JsonField("sticker_id") var stickerId: Int,
    @JsonField("sticker_media") var stickerMedia: TurnTableMediaModel,
    @JsonField("sticker_status") var stickerStatus: String,
    @JsonField("item_id") var itemId: Int,
    @JsonField("item_count") var itemCount: Int
): Serializable {
}
