package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Only groupName has a default, so privacy, category and cost type must always be given.
 */
@Keep
data class MDOCreateGroup(
    @c_2("group_privacy")
    var groupPrivacy: Int,
    @c_2("group_name")
    var groupName: String = "",
    @c_2("group_category_id")
    var groupCategoryId: Int,
    @c_2("cost_type")
    var costType: Int
)
