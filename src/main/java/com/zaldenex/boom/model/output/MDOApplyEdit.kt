package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults are zero, empty and false, so an instance built without arguments declines with no
 * group or user.
 */
data class MDOApplyEdit(
    @c_2("group_id")
    var groupId: Int = 0,
    @c_2("user_id")
    var userId: String = "",
    @c_2("accept")
    var accept: Boolean = false
)
