package com.zaldenex.boom.model.output

import s6.c_2

/**
 * Not marked Keep; accept defaults to false, group 0.
 */
data class MDOInviteEdit(
    @c_2("group_id")
    var groupId: Int = 0,

    @c_2("accept")
    var accept: Boolean = false

)
