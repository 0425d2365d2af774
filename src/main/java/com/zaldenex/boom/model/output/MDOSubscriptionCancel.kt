package com.zaldenex.boom.model.output

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Serializable request body. status is a plain string, not an enum.
 */
data class MDOSubscriptionCancel(
    @JsonField("user_id")
    val userId: String,
    @JsonField("status")
    val status: String
) : Serializable
