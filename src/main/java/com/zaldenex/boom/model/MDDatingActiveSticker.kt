package com.zaldenex.boom.model

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName key "name" maps to imageName, and isOpen defaults to false when missing.
 */
@Keep
data class MDDatingActiveSticker(
    @SerializedName("name")
    var imageName: String = "",
    @SerializedName("isOpen")
    var isOpen: Boolean = false
) : Serializable
