package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class MDGame(
    @JsonField("id") val id: Int = 0,
    @JsonField("name") val name: String = "",
    @JsonField("category_name") val category: String = "",
    @JsonField("money") val money: Int = 0,
    @JsonField("action_name") val actionName: String = "",
    @JsonField("picture") val picture: String = "",
    @JsonField("created_time") val createdTime: Long = 0L,
    @JsonField("url") val url: String = "",
    @JsonField("ad") val ad: Int = 0,
    @JsonField("company_id") val companyId: Int = 0,
    @JsonField("company_name") val companyName: String = "",
    @JsonField("icon_url") val iconUrl: String = ""
) : Serializable
