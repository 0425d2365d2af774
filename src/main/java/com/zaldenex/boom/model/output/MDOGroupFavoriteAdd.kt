/*
 * Wraps a nullable list of integer ids, which Gson maps to the JSON key group_id.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOGroupFavoriteAdd(
    @SerializedName("group_id")
    var groupId: ArrayList<Int>? = null
)
