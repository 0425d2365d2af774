/*
 * Wraps one MDEGroupStatus under the JSON key status, and it has no default value.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDGroupStatus(
    @SerializedName("status")
    var status: MDEGroupStatus
) : Serializable
