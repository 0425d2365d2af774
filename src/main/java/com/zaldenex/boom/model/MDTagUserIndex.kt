/*
 * Holds a start and end index with a user id. Both indexes default to -1 when absent and, unlike
 * user, can be reassigned.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MDTagUserIndex (
        @SerializedName("start_index")
        var start : Int = -1,
        @SerializedName("end_index")
        var end : Int = -1,
        @SerializedName("user_id")
        val user : String = ""
        ): Serializable
