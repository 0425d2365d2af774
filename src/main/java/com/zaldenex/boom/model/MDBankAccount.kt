/*
 * Holds one bank account record parsed from JSON, with a computed label that turns the numeric
 * review status into Chinese display text.
 */
package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MDBankAccount(
    @field:SerializedName("id")
    val id: Int = 0,
    @field:SerializedName("code")
    val code: String = "",
    @field:SerializedName("number")
    val number: String = "",
    @field:SerializedName("name")
    val name: String = "",
    @field:SerializedName("note")
    val note: String = "",
    @field:SerializedName("status")
    val status: Int
) : Serializable {
    /**
     * Status 1 reads under review, 2 review succeeded, 3 review failed with a request to re-upload
     * and the note appended; any other value gets the success text.
     */
    val statusDescription: String
        get() = when (status) {
            STATUS_驗證中 -> "（審核中）"
            STATUS_驗證成功 -> "（審核成功）"
            STATUS_驗證失敗 -> "（審核失敗，請重新上傳。${note}）"
            else -> "（審核成功）"
        }

    companion object {
        const val STATUS_驗證中 = 1
        const val STATUS_驗證成功 = 2
        const val STATUS_驗證失敗 = 3
    }
}
