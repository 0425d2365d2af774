/*
 * Wraps one user_id for serialization; an absent id defaults to an empty string.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName

@Keep
data class MDOUserId(
        @SerializedName("user_id") val value: String = ""
) : Serializable
