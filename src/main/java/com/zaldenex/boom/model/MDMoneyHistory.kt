package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so missing keys load as empty text or zero rather than failing.
 */
@Keep
data class MDMoneyHistory(
    @c_2("action_name")
    val actionName: String = "",
    @c_2("value")
    val value: Int = 0,
    @c_2("created_time")
    val createdTime: Long = 0,
    @c_2("note")
    val note: String = ""
) : Serializable
