package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is required, so each one must be present when an instance is built.
 */
@Keep
data class MDCreditCard (
        @c_2("id") val id: Int,
        @c_2("type") val type: String,
        @c_2("number") val number: String,
        @c_2("default") val default: String,
        @c_2("status") val status: String
) : Serializable
