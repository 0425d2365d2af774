/*
 * Groups the bank, post, ad and app settings, and each one defaults to a new instance. The
 * top-level now is computed once, on first use, as MMAPI.instance.currentServerTime divided by
 * 1000.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.zaldenex.boom.api.MMAPI
import java.io.Serializable
import com.google.gson.annotations.SerializedName

// 載入時的伺服器時間, 以秒計
val now = MMAPI.instance.currentServerTime / 1000

@Keep
data class MDAppConfig (

        @SerializedName("bank")
        val bank: Bank = Bank(),

    @SerializedName("post")
    val post: Post = Post(),

    @SerializedName("ad")
    val ad: AD = AD(),

    @SerializedName("app")
    val app: App = App()
): Serializable
