package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

@Keep
data class MDUserId(
    @c_2("firebase_uid") val value: String = ""
) : Serializable
