package network

import io.reactivex.Observable
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * 定時檢查能否連上指定主機，回報目前是否有網路 (AppEvents 使用)
 */
object InternetConnectivity {

    /** 每 intervalMs 試連一次 host:port (等 timeoutMs)，連得上是 true，只在結果改變時送出 */
    @JvmStatic
    fun observeInternetConnectivity(initialIntervalMs: Int, intervalMs: Int, host: String, port: Int, timeoutMs: Int): Observable<Boolean> {
        return Observable.interval(initialIntervalMs.toLong(), intervalMs.toLong(), TimeUnit.MILLISECONDS)
                .map { isReachable(host, port, timeoutMs) }
                .distinctUntilChanged()
    }

    private fun isReachable(host: String, port: Int, timeoutMs: Int): Boolean {
        return try {
            val connection = URL("http", host, port, "/").openConnection() as HttpURLConnection
            connection.connectTimeout = timeoutMs
            connection.readTimeout = timeoutMs
            try {
                connection.connect()
                true
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            false
        }
    }
}
