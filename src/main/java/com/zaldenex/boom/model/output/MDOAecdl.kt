package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

//----------------------------------------------------------------------------------
///////////////////////////////    Request Models    ///////////////////////////////
//----------------------------------------------------------------------------------

@Keep
data class MDOAecdl(
    
    @c_2("id")
    val id: String?,

    @c_2("count")
    val count: Int = 0,

    @c_2("click")
    val click: Int = 0

)
