/*
 * Describes a game entry that Gson fills from JSON, binding snake_case keys such as category_name
 * and icon_url to camelCase properties.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and keys missing from
 * the JSON keep 0, empty or 0L.
 */
@Keep
data class MDGame(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("category_name") val category: String = "",
    @SerializedName("money") val money: Int = 0,
    @SerializedName("action_name") val actionName: String = "",
    @SerializedName("picture") val picture: String = "",
    @SerializedName("created_time") val createdTime: Long = 0L,
    @SerializedName("url") val url: String = "",
    @SerializedName("ad") val ad: Int = 0,
    @SerializedName("company_id") val companyId: Int = 0,
    @SerializedName("company_name") val companyName: String = "",
    @SerializedName("icon_url") val iconUrl: String = ""
) : Serializable
