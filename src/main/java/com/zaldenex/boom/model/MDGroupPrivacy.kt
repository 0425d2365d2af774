/*
 * Describes one group privacy option read from JSON, with an id, name, content text and a
 * selection flag.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Only isCheck is var, so Kotlin code can toggle the selection after parsing.
 */
@Keep
data class MDGroupPrivacy(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("isCheck")
    var isCheck: Boolean = false
) : Serializable
