/*
 * Holds a product record that Gson reads from JSON by the serialized names. The basic fields
 * default when they are absent. propertyBonus and propertyName are nullable and have no default.
 * imageUrl is derived from id.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.zaldenex.boom.api.MMAPI
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * API 關聯到的產品資訊
 */
@Keep
data class MDProduct(
        @SerializedName("id") val id: String = "",
        @SerializedName("name") val name: String = "",
        @SerializedName("description") val description: String = "",
        @SerializedName("price") val price: Int = 0,

        @SerializedName("property_bonus") val propertyBonus: Int?,
        @SerializedName("property_name") val propertyName: String?

) : Serializable {
    /**
     * Recomputed on each read from the current id, so id "12" gives MMAPI.gameImageUrl + "12.png".
     */
    val imageUrl: String
        get() = MMAPI.gameImageUrl + id + ".png"
}
