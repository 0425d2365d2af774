/*
 * Gson serializes a name and an optional invite code, and with Gson's default settings a null
 * invite_code is left out of the JSON.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDOSignUp(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("invite_code")
    val InviteCode: String? = null
)
