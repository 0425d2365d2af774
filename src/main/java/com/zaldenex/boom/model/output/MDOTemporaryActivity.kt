/*
 * Wraps one optional name, and Gson's default settings omit it when it is null.
 */
package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MDOTemporaryActivity(
    @SerializedName("name")
    val name: String? = null
) : Serializable
