package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Kept from shrinking so its fields survive by name; a null list is allowed.
 */
@Keep
data class MDOGroupFavoriteAdd(
    @c_2("group_id")
    var groupId: ArrayList<Int>? = null
)
