package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import s6.c_2

@Keep
data class MDOActivity(
    
    @c_2("activity_id")
    val id: Int = 0
)
