package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Serializable so instances can be passed whole; field names come from the c_2 keys, not the
 * property names.
 */
@Keep
data class MDBBBox(
    @field:c_2("id")
    var id: Int = 0,
    @field:c_2("name")
    var name: String = "",
    @field:c_2("icon_url")
    var icon: String = "",
    @field:c_2("web_url")
    var webUrl: String? = "",
    @field:c_2("app_url")
    var appUrl: String? = "",
    @field:c_2("is_ad")
    var is_ad: Boolean = false
) : Serializable
