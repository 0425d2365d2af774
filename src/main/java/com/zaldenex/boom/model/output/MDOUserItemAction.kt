package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName

/**
 * Mutable pair sent with an item action; the SerializedName keys set the wire names item_id and action.
 */
data class MDOUserItemAction(
        @SerializedName("item_id") var itemId: Int,
        @SerializedName("action") var action: String)
