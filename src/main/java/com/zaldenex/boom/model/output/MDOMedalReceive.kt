package com.zaldenex.boom.model.output

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * The id property is written under the "item_id" key, not "id".
 */
data class MDOMedalReceive(
    @c_2("item_id")
    val id: Int? = null
) : Serializable
