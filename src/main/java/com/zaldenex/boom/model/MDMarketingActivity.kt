package com.zaldenex.boom.model

import androidx.annotation.Keep

import com.zaldenex.boom.api.MMAPI

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

/**
 * Most fields are nullable despite non-null defaults, so explicit nulls survive.
 */
@Keep
data class MDMarketingActivity(
    @c_2("app_url")
    val appUrl: String? = "",
    @c_2("content")
    val content: String? = "",
    @c_2("created_time")
    val createdTime: Long? = 0L,
    @c_2("id")
    val id: Int = 0,
    @c_2("name")
    val name: String? = "",
    @c_2("picture")
    val picture: String? = "",
    @c_2("web_url")
    val webUrl: String? = ""
) : Serializable {

    /**
     * Concatenates without a separator; a null picture appends the text "null".
     */
    val pictureUrl: String
        get() = MMAPI.achievementImageUrl + this.picture
}
