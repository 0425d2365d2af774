/*
 * Holds one nullable int under the JSON key group_id; it defaults to 0, not null.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOGroupId(
    @SerializedName("group_id")
    var groupId: Int? = 0
)
