package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName

/**
 * Each property is tagged with SerializedName and a string key, so renaming a Kotlin property keeps its key.
 * Only about, lastPostTime and userName are non-null Strings; the other text fields may be null,
 * and the numeric and Boolean fields have no defaults. As a data class, equality and copy() cover
 * all thirty-six properties.
 */
data class MDFans17User(
    @SerializedName("about")
    val about: String,
    @SerializedName("aliasName")
    val aliasName: String?,
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("emailConfirmed")
    val emailConfirmed: Boolean,
    @SerializedName("emailSended")
    val emailSended: Boolean,
    @SerializedName("enableFree")
    val enableFree: Boolean,
    @SerializedName("enablePay")
    val enablePay: Boolean,
    @SerializedName("enableRing")
    val enableRing: Boolean,
    @SerializedName("enableSubscribe")
    val enableSubscribe: Boolean,
    @SerializedName("expireTime")
    val expireTime: String?,
    @SerializedName("expireTimeText")
    val expireTimeText: String?,
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("imageCount")
    val imageCount: Int,
    @SerializedName("instagram")
    val instagram: String?,
    @SerializedName("isBlock")
    val isBlock: Boolean,
    @SerializedName("isFree")
    val isFree: Boolean,
    @SerializedName("isLock")
    val isLock: Boolean,
    @SerializedName("isMe")
    val isMe: Boolean,
    @SerializedName("isOfficial")
    val isOfficial: Boolean,
    @SerializedName("isShowSubscribe")
    val isShowSubscribe: Boolean,
    @SerializedName("isVerify")
    val isVerify: Boolean,
    @SerializedName("lastPostTime")
    val lastPostTime: String,
    @SerializedName("lineId")
    val lineId: String?,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("planDay")
    val planDay: Int,
    @SerializedName("postConfirmed")
    val postConfirmed: Boolean,
    @SerializedName("postCount")
    val postCount: Int,
    @SerializedName("profitRate")
    val profitRate: Int,
    @SerializedName("role")
    val role: Int,
    @SerializedName("singlePrice")
    val singlePrice: Int,
    @SerializedName("siteUrl")
    val siteUrl: String?,
    @SerializedName("telegram")
    val telegram: String?,
    @SerializedName("totalName")
    val totalName: String?,
    @SerializedName("totalSubscribe")
    val totalSubscribe: Int,
    @SerializedName("twitter")
    val twitter: String?,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("videoCount")
    val videoCount: Int
)
