package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * comment : 編輯個人資料輸出格式
 */
@Keep
data class MDOEditUserProfile(
    @JsonField("name") val name: String? = null,
    @JsonField("info") val info: String? = null,
    @JsonField("birthday") val birthday: Long? = null,
    @JsonField("gender") val gender: Int? = null,
    @JsonField("tag_id") val tag_id: String? = null,
    @JsonField("instagram_id") var instagram_id: String? = null,
    @JsonField("twitter_id") var twitter_id: String? = null
)
