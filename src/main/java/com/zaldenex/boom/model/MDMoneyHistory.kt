/*
 * One money history entry read by Gson from the SerializedName keys; every property has a default,
 * so absent keys keep it.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDMoneyHistory(
    @SerializedName("action_name")
    val actionName: String = "",
    @SerializedName("value")
    val value: Int = 0,
    @SerializedName("created_time")
    val createdTime: Long = 0,
    @SerializedName("note")
    val note: String = ""
) : Serializable
