package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * isCheck is mutable, unlike the other fields, so it can hold a selection state.
 */
@Keep
data class MDGroupCategory(
    @JsonField("id")
    val id: Int = 0,

    @JsonField("name")
    val name: String = "",

    @JsonField("picture")
    val picture: String = "",

    @JsonField("isCheck")
    var isCheck: Boolean = false
): Serializable
