/*
 * Gift entry parsed by Gson, with status kept as text and media held in a TurnTableMediaModel.
 */
package com.zaldenex.boom.dating.bean

import androidx.annotation.Keep
import app.dating.model.TurnTableMediaModel
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDXmasGift(
    @SerializedName("id")
    var id: Int,
    @SerializedName("status")
    var status: String,
    @SerializedName("media")
    var media: TurnTableMediaModel
) : Serializable
