package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MDOUserId(
        @c_2("user_id") val value: String = ""
) : Serializable
