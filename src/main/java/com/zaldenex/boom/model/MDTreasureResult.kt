package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** 開寶箱的結果: 得到的道具 (item_id 同 MDItem) 與數量 */
class MDTreasureResult(
    @SerializedName("item_id") val itemId: Int = 0,
    @SerializedName("item_count") val itemCount: Int = 0
) : Serializable
