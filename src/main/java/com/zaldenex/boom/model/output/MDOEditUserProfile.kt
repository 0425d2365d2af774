package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * comment : 編輯個人資料輸出格式
 */
@Keep
data class MDOEditUserProfile(
    @SerializedName("name") val name: String? = null,
    @SerializedName("info") val info: String? = null,
    @SerializedName("birthday") val birthday: Long? = null,
    @SerializedName("gender") val gender: Int? = null,
    @SerializedName("tag_id") val tag_id: String? = null,
    @SerializedName("instagram_id") var instagram_id: String? = null,
    @SerializedName("twitter_id") var twitter_id: String? = null
)
