/*
 * Holds one invoice-history record that Gson fills from JSON, with defaults for absent keys, and
 * turns its numeric status into a display label.
 */
package com.zaldenex.boom.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class MDInvoiceHistory(
        @SerializedName("created_time")
        val createdTime: Long = 0,
        @SerializedName("diamond_count")
        val diamondCount: Int = 0,
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("money")
        val money: Int = 0,
        @SerializedName("status")
        val status: Int = 0,
        @SerializedName("number")
        val number: String = ""
) : Serializable {
    val statusDescription: String
        get() {
            // Codes 1 and 4, 2 and 5, 3 and 6 share labels; any other code gives an empty string.
            return when (status) {
                1 -> "申請提領中"
                4 -> "申請提領中"
                2 -> "請款成功"
                5 -> "請款成功"
                3 -> "請款失敗"
                6 -> "請款失敗"
                else -> ""
            }
        }
}
