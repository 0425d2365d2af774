package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName

/**
 * comment : 取得文章清單輸出格式
 */
data class MDOGetPostList(
                @SerializedName("group_id") val groupId: Int? = 0,
                @SerializedName("firebase_uid") val firebaseUid: String? = "",
                @SerializedName("time") val time: Long = 0,
                @SerializedName("limits") val limits: Int = 0,
                @SerializedName("sort_type") val sortType: Int = 0
        )
