package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName as c_2

/**
 * gateMoney accepts null, but leaving the argument out gives 0, not null.
 */
data class MDOPayNightclubGateMoney(
    @c_2("gate_money")
    val gateMoney: Int? = 0
)
