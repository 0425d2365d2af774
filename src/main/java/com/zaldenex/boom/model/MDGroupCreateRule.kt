/*
 * Carries group-creation rules that Gson reads from JSON, and each value falls back to 0 when its
 * key is absent.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * costDiamond is filled from the key for the case where the level threshold is not met.
 */
@Keep
data class MDGroupCreateRule(
    @SerializedName("level_threshold")
    val levelThreshold: Int = 0,
    @SerializedName("cost_money")
    var costMoney: Int = 0,
    @SerializedName("cost_diamond_when_not_meet_level_threshold")
    var costDiamond: Int = 0
) : Serializable
