/*
 * Serializable Gson model that pairs an image URL with its keyword, both read from snake_case JSON
 * keys.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class AdParachuteImageUrls(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("keyword")
    val keyword: String
) : Serializable
