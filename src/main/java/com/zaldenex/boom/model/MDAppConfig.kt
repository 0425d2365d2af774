package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.zaldenex.boom.api.MMAPI
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

// 載入時的伺服器時間, 以秒計
val now = MMAPI.instance.currentServerTime / 1000

/**
 * Each section defaults to a fresh empty instance, so bank, post, ad and app are never null.
 */
@Keep
data class MDAppConfig (

        @c_2("bank")
        val bank: Bank = Bank(),

    @c_2("post")
    val post: Post = Post(),

    @c_2("ad")
    val ad: AD = AD(),

    @c_2("app")
    val app: App = App()
): Serializable
