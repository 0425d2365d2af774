package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** 使用者身分資料的審核狀態 (status 同 MDBankAccount，4 為沒有資料) */
data class MDUserDetail(
    @SerializedName("identity_number") val identityNumber: String = "",
    @SerializedName("note") val note: String = "",
    @SerializedName("status") val status: Int = 0
) : Serializable {
    val statusDescription: String
        get() = when (status) {
            MDBankAccount.STATUS_驗證中 -> "（審核中）"
            MDBankAccount.STATUS_驗證成功 -> "（審核成功）"
            MDBankAccount.STATUS_驗證失敗 -> "（審核失敗，請重新上傳。${note}）"
            else -> ""
        }
}
