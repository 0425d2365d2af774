/*
 * Holds gate_money as a nullable Int, which defaults to 0 when built in Kotlin.
 */
package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName

data class MDOPayNightclubGateMoney(
    @SerializedName("gate_money")
    val gateMoney: Int? = 0
)
