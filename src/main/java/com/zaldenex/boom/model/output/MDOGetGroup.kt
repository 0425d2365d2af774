package com.zaldenex.boom.model.output

import json.JsonField

/**
 * comment : 取得分組資料輸出格式
 */
data class MDOGetGroup(@JsonField("group_id") val groupId : Int = 0)
