package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

//----------------------------------------------------------------------------------
///////////////////////////////    Request Models    ///////////////////////////////
//----------------------------------------------------------------------------------

@Keep
data class MDOAecdl(
    
    @SerializedName("id")
    val id: String?,

    @SerializedName("count")
    val count: Int = 0,

    @SerializedName("click")
    val click: Int = 0

)
