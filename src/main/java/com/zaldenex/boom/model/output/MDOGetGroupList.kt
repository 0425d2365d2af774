package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName

/**
 * comment : 取得分組列表輸出格式
 */
data class MDOGetGroupList(
        @SerializedName("status") val index: List<Int> = arrayListOf(),
        @SerializedName("limits") val limits: Int = 0,
        @SerializedName("time") val time: Long = 0)
