package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Request body. InviteCode is nullable, so it can be left null.
 */
@Keep
data class MDOSignUp(
    @JsonField("name")
    val name: String = "",
    @JsonField("invite_code")
    val InviteCode: String? = null
)
