package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each property is tagged with c_2 and a string key, so renaming a Kotlin property keeps its key.
 * Only about, lastPostTime and userName are non-null Strings; the other text fields may be null,
 * and the numeric and Boolean fields have no defaults. As a data class, equality and copy() cover
 * all thirty-six properties.
 */
data class MDFans17User(
    @c_2("about")
    val about: String,
    @c_2("aliasName")
    val aliasName: String?,
    @c_2("cover")
    val cover: String?,
    @c_2("email")
    val email: String?,
    @c_2("emailConfirmed")
    val emailConfirmed: Boolean,
    @c_2("emailSended")
    val emailSended: Boolean,
    @c_2("enableFree")
    val enableFree: Boolean,
    @c_2("enablePay")
    val enablePay: Boolean,
    @c_2("enableRing")
    val enableRing: Boolean,
    @c_2("enableSubscribe")
    val enableSubscribe: Boolean,
    @c_2("expireTime")
    val expireTime: String?,
    @c_2("expireTimeText")
    val expireTimeText: String?,
    @c_2("gender")
    val gender: Int,
    @c_2("imageCount")
    val imageCount: Int,
    @c_2("instagram")
    val instagram: String?,
    @c_2("isBlock")
    val isBlock: Boolean,
    @c_2("isFree")
    val isFree: Boolean,
    @c_2("isLock")
    val isLock: Boolean,
    @c_2("isMe")
    val isMe: Boolean,
    @c_2("isOfficial")
    val isOfficial: Boolean,
    @c_2("isShowSubscribe")
    val isShowSubscribe: Boolean,
    @c_2("isVerify")
    val isVerify: Boolean,
    @c_2("lastPostTime")
    val lastPostTime: String,
    @c_2("lineId")
    val lineId: String?,
    @c_2("photo")
    val photo: String?,
    @c_2("planDay")
    val planDay: Int,
    @c_2("postConfirmed")
    val postConfirmed: Boolean,
    @c_2("postCount")
    val postCount: Int,
    @c_2("profitRate")
    val profitRate: Int,
    @c_2("role")
    val role: Int,
    @c_2("singlePrice")
    val singlePrice: Int,
    @c_2("siteUrl")
    val siteUrl: String?,
    @c_2("telegram")
    val telegram: String?,
    @c_2("totalName")
    val totalName: String?,
    @c_2("totalSubscribe")
    val totalSubscribe: Int,
    @c_2("twitter")
    val twitter: String?,
    @c_2("userName")
    val userName: String,
    @c_2("videoCount")
    val videoCount: Int
)
