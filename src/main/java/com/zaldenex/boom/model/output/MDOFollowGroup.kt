package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * comment : 加入分組輸出格式
 */
@Keep
data class MDOFollowGroup(@JsonField("group_id") val groupId : Int = 0)
