/*
 * Holds a list of category ids that Gson writes as a JSON array under category_id.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

@Keep
data class MDOSignInCategory(
    @SerializedName("category_id")
    val categoryId: ArrayList<Int>
)
