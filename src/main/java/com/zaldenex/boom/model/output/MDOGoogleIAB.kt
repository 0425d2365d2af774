package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * comment : google play billing 輸出格式(給後台)
 */
@Keep
data class MDOGoogleIAB(@SerializedName("order_id") val orderId : String?,
                        @SerializedName("product_id") val productId : String,
                        @SerializedName("token") val token : String)
