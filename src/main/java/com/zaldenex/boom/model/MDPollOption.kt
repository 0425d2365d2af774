/*
 * One poll option read by Gson. MDPoll sums userCount for percentages and treats a non-empty
 * mediaUrl as a picture. Only userPolled is mutable.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDPollOption(
    @SerializedName("description") val description: String?,
    @SerializedName("id") val id: Int,
    @SerializedName("media_url") val mediaUrl: String?,
    @SerializedName("name") val name: String,
    @SerializedName("user_count") val userCount: Int,
    @SerializedName("user_polled") var userPolled: Boolean
) : Serializable
