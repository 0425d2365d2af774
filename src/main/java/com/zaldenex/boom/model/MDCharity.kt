/*
 * Gson-mapped, Serializable charity record holding location, time and goods as nullable strings
 * that default to null.
 */
package com.zaldenex.boom.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class MDCharity(
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("time")
    val time: String? = null,
    @SerializedName("goods")
    val goods: String? = null
) : Serializable
