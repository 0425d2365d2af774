package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Count stays a string; empty by default, not zero.
 */
data class MDAchievement(
    @JsonField("name")
    val name: String = "",
    @JsonField("count")
    val count: String = "",
    @JsonField("click_type")
    val clickType: String = ""
):Serializable
