package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

data class MDBankAccount(
    @field:c_2("id")
    val id: Int = 0,
    @field:c_2("code")
    val code: String = "",
    @field:c_2("number")
    val number: String = "",
    @field:c_2("name")
    val name: String = "",
    @field:c_2("note")
    val note: String = "",
    @field:c_2("status")
    val status: Int
) : Serializable {
    /**
     * Any status outside 1 to 3 reads as a success.
     */
    val statusDescription: String
        get() = when (status) {
            STATUS_驗證中 -> "（審核中）"
            STATUS_驗證成功 -> "（審核成功）"
            // Failed status appends the note, so an empty note leaves just the base message.
            STATUS_驗證失敗 -> "（審核失敗，請重新上傳。${note}）"
            else -> "（審核成功）"
        }

    /**
     * These values are what the status field holds.
     */
    companion object {
        const val STATUS_驗證中 = 1
        const val STATUS_驗證成功 = 2
        const val STATUS_驗證失敗 = 3
    }
}
