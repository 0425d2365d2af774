package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MDOActivity(
    
    @c_2("activity_id")
    val id: Int = 0
)
