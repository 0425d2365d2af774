package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName as c_2

/**
 * Not marked Keep; accept defaults to false, group 0.
 */
data class MDOInviteEdit(
    @c_2("group_id")
    var groupId: Int = 0,

    @c_2("accept")
    var accept: Boolean = false

)
