package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Defaults let a partial payload build, leaving empty strings and a score of 0.
 */
data class MDWhosInviteCode(
        @JsonField("id")
        val id: String = "",
        @JsonField("name")
        val name: String = "",
        @JsonField("score")
        val score: Int = 0,
)
