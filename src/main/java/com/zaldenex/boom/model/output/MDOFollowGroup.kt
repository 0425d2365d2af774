package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * comment : 加入分組輸出格式
 */
@Keep
data class MDOFollowGroup(@SerializedName("group_id") val groupId : Int = 0)
