package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName as c_2

/**
 * Mutable pair sent with an item action; the c_2 keys set the wire names item_id and action.
 */
data class MDOUserItemAction(
        @c_2("item_id") var itemId: Int,
        @c_2("action") var action: String)
