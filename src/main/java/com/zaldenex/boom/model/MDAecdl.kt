/*
 * Holds one promotional entry read by Gson from the snake_case JSON keys in SerializedName. The
 * class is Serializable, and defaults fill any field a Kotlin caller leaves out.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class. The visible field is the only one
 * without a default, so Kotlin callers must always pass it.
 */
@Keep
data class MDAecdl(
    @SerializedName("id") val id: String? = null,

    @SerializedName("content") val content: String = "",

    @SerializedName("icon") val icon: String = "",

    @SerializedName("image") val image: String = "",

    // 每人曝光數上限, 未設定就是 5次
    @SerializedName("max_exposure_count_per_user") val maxExposureCountPerUser: Int = 5,

    @SerializedName("title") val title: String = "",

    @SerializedName("action") val action: String = "暸解更多",

    @SerializedName("url") val url: String = "",

    @SerializedName("visible") val visible: Boolean
) : Serializable
