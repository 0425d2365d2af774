/*
 * Wraps the JSON list key as an ArrayList of MDSticker, which is empty when the key is absent.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDStickerList(@SerializedName("list") val list: ArrayList<MDSticker> = ArrayList()) : Serializable
