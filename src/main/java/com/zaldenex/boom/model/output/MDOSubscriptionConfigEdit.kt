/*
 * Holds status, description and money for Gson. Only money is a var, so it can change after
 * construction while the other two stay fixed.
 */
package com.zaldenex.boom.model.output

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MDOSubscriptionConfigEdit(
    @SerializedName("status") val status: String,
    @SerializedName("description") val description: String,
    @SerializedName("money") var money: Int
) : Serializable
