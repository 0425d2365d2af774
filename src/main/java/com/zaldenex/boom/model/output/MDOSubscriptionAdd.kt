package com.zaldenex.boom.model.output

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Serializable request body. All three fields are required and have no defaults.
 */
data class MDOSubscriptionAdd(
    @JsonField("user_id")
    val userId: String,
    @JsonField("card_id")
    val cardId: Int,
    @JsonField("money")
    val money: Int
) : Serializable
