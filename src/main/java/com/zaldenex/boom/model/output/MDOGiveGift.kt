package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * comment : 贈送禮物輸出格式(給後台)
 */
@Keep
data class MDOGiveGift(
        @SerializedName("user_id") val userId : String = "",
        @SerializedName("gift_id") val giftId : Int = 0,
        @SerializedName("count") val count : Int = 0)
