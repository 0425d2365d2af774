/*
 * Pairs a user id with a free-form status string, both required, for Gson and Java serialization.
 */
package com.zaldenex.boom.model.output

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MDOSubscriptionCancel(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("status")
    val status: String
) : Serializable
