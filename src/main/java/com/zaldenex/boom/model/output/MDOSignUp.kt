package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import json.JsonField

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
