package com.zaldenex.boom.dating.bean

import androidx.annotation.Keep
import app.dating.model.TurnTableMediaModel
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * No defaults, so every field is required. Serializing this also needs media to be Serializable.
 */
@Keep
data class MDXmasGift(
    @JsonField("id")
    var id: Int,
    @JsonField("status")
    var status: String,
    @JsonField("media")
    var media: TurnTableMediaModel
) : Serializable
