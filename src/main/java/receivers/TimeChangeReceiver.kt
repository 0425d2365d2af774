/*
 * One lazily created receiver ignores the intent's contents and asks MMAPI for the server
 * timestamp again on every broadcast.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zaldenex.boom.api.MMAPI

/**
 * 系統時間或時區改變時，重新向伺服器取得時間並計算時間差 (MMApplication 註冊)
 */
class TimeChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        MMAPI.instance.subscribeServerTimestamp()
    }

    companion object {
        private val receiver by lazy { TimeChangeReceiver() }

        @JvmStatic
        fun getInstance(): TimeChangeReceiver = receiver
    }
}
