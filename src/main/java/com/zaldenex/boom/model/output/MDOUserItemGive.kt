package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName as c_2

/**
 * Mutable pair naming an item and the user_id it goes to; the c_2 keys set the wire names.
 */
data class MDOUserItemGive(
        @c_2("item_id") var itemId: Int,
        @c_2("user_id") var userId: String)
