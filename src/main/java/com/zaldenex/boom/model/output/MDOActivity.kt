/*
 * Gson payload carrying one activity id under the key activity_id.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MDOActivity(
    
    @SerializedName("activity_id")
    val id: Int = 0
)
