package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** 使用者隱私設定: 1 為公開 */
data class MDUserConfig(
    @SerializedName("public_collection_post_list") var publicCollectionPostList: Int = 0,
    @SerializedName("public_like_post_list") var publicLikePostList: Int = 0
) : Serializable
