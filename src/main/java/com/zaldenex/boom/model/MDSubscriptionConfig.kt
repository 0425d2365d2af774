/*
 * Holds subscription settings that Gson reads from JSON, including two status strings, an end time
 * that may be null, and an exchange rate. thatStatus is read from either the that_status or the
 * thatStatus key, and no field has a default.
 */
package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MDSubscriptionConfig(
        @SerializedName("money")
        val money:Int,
        @SerializedName("status")
        val status:String,
        @SerializedName("that_status", alternate = ["thatStatus"])
        val thatStatus: String,
        @SerializedName("end_time")
        val endTime : Long?,
        @SerializedName("description")
        val description: String,
        @SerializedName("exchange_rate")
        val exchangeRate:Double)  :Serializable{

        /**
         * The two values named for the string status fields.
         */
        companion object {
                const val STATUS_ON : String = "開啟"
                const val STATUS_OFF  : String = "關閉"

        }
}
