/*
 * A reward amount paired with the giving user. The user is mutable and defaults to a new MDUser().
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDPostReward(
    @SerializedName("reward_money") val rewardMoney: Int = 0,
    @SerializedName("user") var user: MDUser = MDUser()
) : Serializable
