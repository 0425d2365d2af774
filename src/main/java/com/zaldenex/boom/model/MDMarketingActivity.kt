/*
 * Holds a marketing activity parsed by Gson, with nullable text fields, and builds a full picture
 * URL from MMAPI.achievementImageUrl.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep

import com.zaldenex.boom.api.MMAPI

import java.io.Serializable

import com.google.gson.annotations.SerializedName

@Keep
data class MDMarketingActivity(
    @SerializedName("app_url")
    val appUrl: String? = "",
    @SerializedName("content")
    val content: String? = "",
    @SerializedName("created_time")
    val createdTime: Long? = 0L,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("picture")
    val picture: String? = "",
    @SerializedName("web_url")
    val webUrl: String? = ""
) : Serializable {

    /**
     * Plain string concatenation; a null picture appends the text "null".
     */
    val pictureUrl: String
        get() = MMAPI.achievementImageUrl + this.picture
}
