/*
 * Holds one subscription record that Gson maps from JSON: an amount of money, two status strings,
 * an end time and a description value.
 */
package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every property is read-only and has no default value.
 */
data class MDUserSubscription(
        @SerializedName("money")
        val money: Int,
        @SerializedName("status")
        val status : String,
        @SerializedName("that_status")
        val thatStatus: String,
        @SerializedName("end_time")
        val endTime: Long,
        @SerializedName("description")
        val descritpion: Long,

) : Serializable
