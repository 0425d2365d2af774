/*
 * Gson payload that accepts or rejects one user's application to a group, rejecting by default.
 */
package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName

data class MDOApplyEdit(
    @SerializedName("group_id")
    var groupId: Int = 0,
    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("accept")
    var accept: Boolean = false
)
