package com.zaldenex.boom.model.output

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Serializable request body. money is var, so it can change after construction.
 */
data class MDOSubscriptionConfigEdit(
    @JsonField("status") val status: String,
    @JsonField("description") val description: String,
    @JsonField("money") var money: Int
) : Serializable
