package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Image url paired with its keyword, both read from JSON.
 */
@Keep
data class AdParachuteImageUrls(
    @c_2("image_url")
    val imageUrl: String,
    @c_2("keyword")
    val keyword: String
) : Serializable
