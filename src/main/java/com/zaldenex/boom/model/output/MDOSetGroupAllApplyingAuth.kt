package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Group applying-auth request; accept is sent as an Int, defaulting to zero.
 */
@Keep
data class MDOSetGroupAllApplyingAuth(
    @c_2("group_id")
    val groupId: Int = 0,
    @c_2("accept")
    val accept: Int = 0
)
