package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Holds one generated name; the name is var so it can be edited after parsing.
 */
@Keep
data class MDRandomName(
        @JsonField("name") var name: String) : Serializable
