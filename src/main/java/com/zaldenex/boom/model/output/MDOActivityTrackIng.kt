package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Track 需要的資料 Model
 */
@Keep
data class MDOActivityTrackIng(
    
    @SerializedName("id")
    val id: Int = 0,
    
    @SerializedName("type")
    val type: String = "",

    @SerializedName("count")
    val count: Int? = null,

    @SerializedName("click")
    val click: Int? = null
    
)
