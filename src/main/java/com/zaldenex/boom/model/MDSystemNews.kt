/*
 * Holds one system news item as Gson reads it from JSON, with every field read-only and falling
 * back to zero or an empty string when its key is absent.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MDSystemNews (
        @SerializedName("id")
        val id : Int = 0,
        @SerializedName("title")
        val title : String = "",
        @SerializedName("content")
        val content : String = "",
        @SerializedName("picture")
        val picture : String = "",
        @SerializedName("created_time")
        val createdTime : Long = 0
        ): Serializable
