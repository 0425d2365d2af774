package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * comment : 贈送禮物輸出格式(給後台)
 */
@Keep
data class MDOGiveGift(
        @JsonField("user_id") val userId : String = "",
        @JsonField("gift_id") val giftId : Int = 0,
        @JsonField("count") val count : Int = 0)
