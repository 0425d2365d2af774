package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonField

/**
 * No defaults: every key must be present. The "description" key maps to a Long, not text.
 */
data class MDUserSubscription(
        @JsonField("money")
        val money: Int,
        @JsonField("status")
        val status : String,
        @JsonField("that_status")
        val thatStatus: String,
        @JsonField("end_time")
        val endTime: Long,
        @JsonField("description")
        val descritpion: Long,

) : Serializable
