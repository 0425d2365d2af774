package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Serializable so instances can be passed whole; field names come from the SerializedName keys, not the
 * property names.
 */
@Keep
data class MDBBBox(
    @field:SerializedName("id")
    var id: Int = 0,
    @field:SerializedName("name")
    var name: String = "",
    @field:SerializedName("icon_url")
    var icon: String = "",
    @field:SerializedName("web_url")
    var webUrl: String? = "",
    @field:SerializedName("app_url")
    var appUrl: String? = "",
    @field:SerializedName("is_ad")
    var is_ad: Boolean = false
) : Serializable
