/*
 * Bundles a user id, a card id and an integer money amount as JSON fields, and Serializable also
 * lets it go through Java serialization.
 */
package com.zaldenex.boom.model.output

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MDOSubscriptionAdd(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("card_id")
    val cardId: Int,
    @SerializedName("money")
    val money: Int
) : Serializable
