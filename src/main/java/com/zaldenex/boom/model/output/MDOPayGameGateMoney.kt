/*
 * Holds two nullable ints under game_id and gate_money; the property gateId is mapped to the key
 * game_id.
 */
package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName

data class MDOPayGameGateMoney(
    @SerializedName("game_id")
    val gateId: Int? = 0,

    @SerializedName("gate_money")
    val gateMoney: Int? = 0
)
