/*
 * Holds an id, name and score that Gson maps from JSON, defaulting to empty or zero.
 */
package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName

data class MDWhosInviteCode(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("score")
        val score: Int = 0,
)
