package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * id is non-null with no default, so every instance needs one.
 */
@Keep
data class MDOPollId(
    @c_2("id")
    val id: Int
)
