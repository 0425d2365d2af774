package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName as JsonField

/**
 * comment : 取得分組列表輸出格式
 */
data class MDOGetGroupList(
        @JsonField("status") val index: List<Int> = arrayListOf(),
        @JsonField("limits") val limits: Int = 0,
        @JsonField("time") val time: Long = 0)
