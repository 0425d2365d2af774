package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import s6.JsonField

/**
 * Only the picture is declared. It defaults to an empty string when absent.
 */
@Keep
data class MDGroupCreateResult(
    @JsonField("picture")
    val picture: String=""
):Serializable
