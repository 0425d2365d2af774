/*
 * Pairs a group_id int with an accept Boolean; their defaults are 0 and false.
 */
package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName

data class MDOInviteEdit(
    @SerializedName("group_id")
    var groupId: Int = 0,

    @SerializedName("accept")
    var accept: Boolean = false

)
