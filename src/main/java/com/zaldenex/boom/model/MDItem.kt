package com.zaldenex.boom.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

data class MDItem(
    @c_2("item_id")
    var itemId: Int,
    @c_2("item_count")
    var itemCount: Int,
    @c_2("item_name")
    var itemName: String = ""
) : Serializable {
    /**
     * Known item_id values; itemId is a plain Int, so other ids are also accepted.
     */
    companion object {
        const val ITEM_DIAMOND = 1
        const val ITEM_MONEY = 3
        const val ITEM_EXP = 9
        const val ITEM_SPECIAL = 71
    }
}
