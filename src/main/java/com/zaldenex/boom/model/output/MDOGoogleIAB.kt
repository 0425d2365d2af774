package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * comment : google play billing 輸出格式(給後台)
 */
@Keep
data class MDOGoogleIAB(@JsonField("order_id") val orderId : String?,
                        @JsonField("product_id") val productId : String,
                        @JsonField("token") val token : String)
