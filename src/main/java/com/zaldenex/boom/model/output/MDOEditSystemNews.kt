/*
 * Carries a system news item's id, title, content and picture for Gson. The id defaults to null
 * and the strings default to empty.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOEditSystemNews (
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("picture")
    val picture: String = ""

)
