/*
 * Pairs a time string with a list of group ids parsed from JSON.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key id maps to the whole list.
 */
@Keep
data class MDGroupActivityTime(
    @SerializedName("time")
    val time: String = "",
    @SerializedName("id")
    val groupIdList: ArrayList<Int> = arrayListOf()
): Serializable
