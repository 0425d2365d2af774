package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * The "id" key is read as a list of group ids, not a single id.
 */
@Keep
data class MDGroupActivityTime(
    @JsonField("time")
    val time: String = "",
    @JsonField("id")
    val groupIdList: ArrayList<Int> = arrayListOf()
): Serializable
