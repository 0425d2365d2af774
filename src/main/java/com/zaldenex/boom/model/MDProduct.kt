package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.zaldenex.boom.api.MMAPI
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * API 關聯到的產品資訊
 */
@Keep
data class MDProduct(
        @JsonField("id") val id: String = "",
        @JsonField("name") val name: String = "",
        @JsonField("description") val description: String = "",
        @JsonField("price") val price: Int = 0,

        @JsonField("property_bonus") val propertyBonus: Int?,
        @JsonField("property_name") val propertyName: String?

) : Serializable {
    /**
     * Built from id alone, so an empty id still yields a URL ending in ".png"; no check that the
     * image exists.
     */
    val imageUrl: String
        get() = MMAPI.gameImageUrl + id + ".png"
}
