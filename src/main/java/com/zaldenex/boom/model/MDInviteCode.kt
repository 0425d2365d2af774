/*
 * Pairs an invite key with its url, both mutable strings read from JSON.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDInviteCode(
    @SerializedName("key")
    var key: String = "",
    @SerializedName("url")
    var url: String = ""
) : Serializable
