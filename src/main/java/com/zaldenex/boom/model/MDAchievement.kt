/*
 * Carries an achievement's name, count and click type as Gson-mapped strings, serializable with
 * Java serialization.
 */
package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MDAchievement(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("count")
    val count: String = "",
    @SerializedName("click_type")
    val clickType: String = ""
):Serializable
