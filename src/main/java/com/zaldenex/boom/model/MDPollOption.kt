package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * userPolled is the only var, so it can be changed in place. userCount keeps the value it was
 * built with.
 */
@Keep
data class MDPollOption(
    @JsonField("description") val description: String?,
    @JsonField("id") val id: Int,
    @JsonField("media_url") val mediaUrl: String?,
    @JsonField("name") val name: String,
    @JsonField("user_count") val userCount: Int,
    @JsonField("user_polled") var userPolled: Boolean
) : Serializable
