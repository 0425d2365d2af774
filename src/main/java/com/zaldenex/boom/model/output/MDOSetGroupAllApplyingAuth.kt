/*
 * Body pairing a group id with an accept value, both Int and 0 by default.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOSetGroupAllApplyingAuth(
    @SerializedName("group_id")
    val groupId: Int = 0,
    @SerializedName("accept")
    val accept: Int = 0
)
