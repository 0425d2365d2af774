package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * user defaults to a new MDUser, so it is never null.
 */
@Keep
data class MDPostReward(
    @JsonField("reward_money") val rewardMoney: Int = 0,
    @JsonField("user") var user: MDUser = MDUser()
) : Serializable
