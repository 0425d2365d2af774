package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName as JsonField

/**
 * comment : 取得文章清單輸出格式
 */
data class MDOGetPostList(
                @JsonField("group_id") val groupId: Int? = 0,
                @JsonField("firebase_uid") val firebaseUid: String? = "",
                @JsonField("time") val time: Long = 0,
                @JsonField("limits") val limits: Int = 0,
                @JsonField("sort_type") val sortType: Int = 0
        )
