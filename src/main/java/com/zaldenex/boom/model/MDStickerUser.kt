/*
 * Holds a user's id, name and count as Gson reads them from JSON, where only name can be
 * reassigned.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MDStickerUser (
        @SerializedName("id")
        val id : String = "",
        @SerializedName("name")
        var name : String = "",
        @SerializedName("count")
        val count : Int = 0

        ): Serializable
