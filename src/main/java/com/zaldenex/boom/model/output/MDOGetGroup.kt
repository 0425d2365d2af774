package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName as JsonField

/**
 * comment : 取得分組資料輸出格式
 */
data class MDOGetGroup(@JsonField("group_id") val groupId : Int = 0)
