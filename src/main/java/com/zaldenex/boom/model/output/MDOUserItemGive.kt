package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName

/**
 * Mutable pair naming an item and the user_id it goes to; the SerializedName keys set the wire names.
 */
data class MDOUserItemGive(
        @SerializedName("item_id") var itemId: Int,
        @SerializedName("user_id") var userId: String)
