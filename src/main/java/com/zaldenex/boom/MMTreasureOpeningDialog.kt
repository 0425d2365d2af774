/*
 * Builds its title, reward line and OK button in init from a treasure result that may be null.
 */
package com.zaldenex.boom

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.zaldenex.boom.model.MDItem
import com.zaldenex.boom.model.MDTreasureResult

/**
 * 開寶箱的結果: 顯示得到的獎勵; 按確定是取消 (cancel)，呼叫端在取消時重新讀取寶箱狀態
 */
class MMTreasureOpeningDialog(context: Context, result: MDTreasureResult?) : AlertDialog(context) {
    init {
        setTitle("恭喜獲得")
        // A null result or an item id outside the three known ones falls back to the generic name;
        // a null result also shows +0.
        val name = when (result?.itemId) {
            MDItem.ITEM_DIAMOND -> "鑽石"
            MDItem.ITEM_MONEY -> "金幣"
            MDItem.ITEM_EXP -> "經驗值"
            else -> "獎勵"
        }
        setMessage("$name +${result?.itemCount ?: 0}")
        setButton(BUTTON_POSITIVE, "確定") { dialog, _ -> dialog.cancel() }
    }
}
