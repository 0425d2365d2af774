package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** 使用者擁有的道具; action 為可執行的動作名稱 (例如 "裝備")，沒有時為 null */
data class MDUserItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("image") val image: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("count") val count: Int = 0,
    @SerializedName("using") val using: Boolean = false,
    @SerializedName("action") val action: String? = null,
    @SerializedName("exchangeable") val exchangeable: Boolean? = null
) : Serializable
