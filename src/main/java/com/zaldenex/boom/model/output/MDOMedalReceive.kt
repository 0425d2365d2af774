/*
 * The property id is mapped to the JSON key item_id; it is nullable and defaults to null.
 */
package com.zaldenex.boom.model.output

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MDOMedalReceive(
    @SerializedName("item_id")
    val id: Int? = null
) : Serializable
