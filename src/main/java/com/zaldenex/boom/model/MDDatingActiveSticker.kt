package com.zaldenex.boom.model

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

/**
 * The c_2 key "name" maps to imageName, and isOpen defaults to false when missing.
 */
@Keep
data class MDDatingActiveSticker(
    @c_2("name")
    var imageName: String = "",
    @c_2("isOpen")
    var isOpen: Boolean = false
) : Serializable
