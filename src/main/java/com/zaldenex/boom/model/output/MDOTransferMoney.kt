/*
 * Collects a recipient user id, an integer money amount and a note, all mutable with empty
 * defaults, and checks them before use.
 */
package com.zaldenex.boom.model.output

import com.google.gson.annotations.SerializedName
import text.StringUtils
import app.image.ToastUtils

data class MDOTransferMoney(
    @SerializedName("user_id") var userId: String = "",
    @SerializedName("money") var money: Int = 0,
    @SerializedName("note") var note: String = ""
) {

    /**
     * Returns true only when money is nonzero and userId is not blank. Money is checked first, so
     * a default instance shows only the amount prompt and returns false.
     */
    fun isDataOk(): Boolean {
        if (money == 0) {
            ToastUtils.showMessage("請輸入轉帳金幣金額")
            return false
        }

        if (StringUtils.isBlank(userId)) {
            ToastUtils.showMessage("請選擇轉帳對象")
            return false
        }
        return true
    }
}
