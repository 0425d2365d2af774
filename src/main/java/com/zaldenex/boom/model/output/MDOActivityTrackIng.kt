package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

/**
 * Track 需要的資料 Model
 */
@Keep
data class MDOActivityTrackIng(
    
    @c_2("id")
    val id: Int = 0,
    
    @c_2("type")
    val type: String = "",

    @c_2("count")
    val count: Int? = null,

    @c_2("click")
    val click: Int? = null
    
)
