/*
 * Pairs a user id with an MDERelationshipStatus for Gson, mapped to the keys user_id and status.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldenex.boom.model.MDERelationshipStatus

@Keep
data class MDOEditRelationship(
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("status")
    val status: MDERelationshipStatus = MDERelationshipStatus.EMPTY

)
