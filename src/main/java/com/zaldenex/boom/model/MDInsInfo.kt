/*
 * Holds a link, name and nullable default message read from JSON.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MDInsInfo(
    @Expose(deserialize = true, serialize = false)
    @SerializedName("link")
    val link: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("default_message")
    var defaultMessage: String? = null
) : Serializable
