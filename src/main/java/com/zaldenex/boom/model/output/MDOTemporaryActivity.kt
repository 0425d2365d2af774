package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName as JsonField
import java.io.Serializable

/**
 * Serializable request body. name defaults to null when not given.
 */
data class MDOTemporaryActivity(
    @JsonField("name")
    val name: String? = null
) : Serializable
