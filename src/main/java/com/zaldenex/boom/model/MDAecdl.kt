package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MDAecdl(
    @c_2("id") val id: String? = null,

    @c_2("content") val content: String = "",

    @c_2("icon") val icon: String = "",

    @c_2("image") val image: String = "",

    // 每人曝光數上限, 未設定就是 5次
    @c_2("max_exposure_count_per_user") val maxExposureCountPerUser: Int = 5,

    @c_2("title") val title: String = "",

    @c_2("action") val action: String = "暸解更多",

    @c_2("url") val url: String = "",

    @c_2("visible") val visible: Boolean
) : Serializable
