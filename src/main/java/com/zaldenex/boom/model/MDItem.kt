/*
 * Describes an item by id, count and name, parsed by Gson; only itemName has a default.
 */
package com.zaldenex.boom.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class MDItem(
    @SerializedName("item_id")
    var itemId: Int,
    @SerializedName("item_count")
    var itemCount: Int,
    @SerializedName("item_name")
    var itemName: String = ""
) : Serializable {
    /**
     * Named itemId values, for comparing with itemId instead of bare numbers.
     */
    companion object {
        const val ITEM_DIAMOND = 1
        const val ITEM_MONEY = 3
        const val ITEM_EXP = 9
        const val ITEM_SPECIAL = 71
    }
}
