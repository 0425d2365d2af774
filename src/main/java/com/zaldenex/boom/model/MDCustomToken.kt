package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to an empty string when the field is absent.
 */
@Keep
data class MDCustomToken (
        @c_2("custom_token") val customToken: String = ""
) : Serializable
