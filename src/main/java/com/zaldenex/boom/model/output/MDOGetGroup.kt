package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName

/**
 * comment : 取得分組資料輸出格式
 */
data class MDOGetGroup(@SerializedName("group_id") val groupId : Int = 0)
