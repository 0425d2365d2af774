package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * count defaults to 0 when absent; name is var so it can be changed after parsing.
 */
@Keep
data class MDStickerItem(@JsonField("id") val id: Int = 0,
                         @JsonField("name") var name: String = "",
                         @JsonField("count") val count: Int = 0) : Serializable
