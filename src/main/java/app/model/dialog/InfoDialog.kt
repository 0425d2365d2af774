/*
 * Full-screen dialog whose texts are filled in onCreate according to type. Type 0 selects the
 * pairing title and body; any other value selects the conditional-pairing ones. The auto-pairing
 * line and the confirm button, which dismisses the dialog, are the same for both.
 */
package app.model.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.bc3ts.baoliao.R

/**
 * 月老廟的說明: type 0 為配對說明，1 為條件配對說明
 */
class InfoDialog(context: Context, private val type: Int) : AlertDialog(context, R.style.MMCustomFullScreenDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views below are looked up in this layout, and !! throws if one is absent.
        setContentView(R.layout.dialog_dating_pair_info)
        findViewById<TextView>(R.id.textView_title)!!.text = if (type == 0) "月老廟說明" else "條件配對說明"
        findViewById<TextView>(R.id.textView_info)!!.text = if (type == 0)
            "每天可以請月老牽一次紅線：隨機配對免費，也可以指定條件配對。配對成功後，到聊天室和新朋友聊聊吧！"
        else
            "可選擇對象的性別與年齡；星座、個性、興趣每加一項條件，需花費該項的金幣。"
        findViewById<TextView>(R.id.textView_auto)!!.text = "開啟自動配對後，月老每天會自動為你配對。"
        findViewById<TextView>(R.id.textView_confirm)!!.setOnClickListener { dismiss() }
    }
}
