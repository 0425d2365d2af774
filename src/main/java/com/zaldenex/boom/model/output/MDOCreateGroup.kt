/*
 * Carries a new group's privacy, name, category id and cost type, mapped by Gson to snake_case
 * JSON keys.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only groupName has a default, so the three Int fields must always be passed when constructing.
 */
@Keep
data class MDOCreateGroup(
    @SerializedName("group_privacy")
    var groupPrivacy: Int,
    @SerializedName("group_name")
    var groupName: String = "",
    @SerializedName("group_category_id")
    var groupCategoryId: Int,
    @SerializedName("cost_type")
    var costType: Int
)
