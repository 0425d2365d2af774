/*
 * One lazily created receiver checks the active network on each connectivity broadcast and passes
 * the result to AppEvents.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.events.AppEvents

/**
 * 網路連線改變時通知 AppEvents 目前是否連上網路 (MMApplication 註冊)
 */
class NetworkChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // No active network (null) counts as disconnected, and so does a network that is present
        // but not yet connected.
        AppEvents.setInternetConnected(networkInfo != null && networkInfo.isConnected)
    }

    companion object {
        private val receiver by lazy { NetworkChangeReceiver() }

        @JvmStatic
        fun getInstance(): NetworkChangeReceiver = receiver
    }
}
