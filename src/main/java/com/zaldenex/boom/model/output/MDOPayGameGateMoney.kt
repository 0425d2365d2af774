package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName as c_2

/**
 * The gateId property is written under the "game_id" key; both default to 0.
 */
data class MDOPayGameGateMoney(
    @c_2("game_id")
    val gateId: Int? = 0,

    @c_2("gate_money")
    val gateMoney: Int? = 0
)
