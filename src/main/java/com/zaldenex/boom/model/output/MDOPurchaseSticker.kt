package com.zaldenex.boom.model.output

import androidx.annotation.Keep

/**
 * Has no SerializedName annotations, so the JSON keys follow the property names set_id and price.
 */
@Keep
data class MDOPurchaseSticker(
    val set_id: Int,
    val price: Int
)
