/*
 * Holds a sticker item's id, name and count from JSON. Only name is mutable after construction.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDStickerItem(@SerializedName("id") val id: Int = 0,
                         @SerializedName("name") var name: String = "",
                         @SerializedName("count") val count: Int = 0) : Serializable
