/*
 * Singleton whose getProxyUrl returns the given URL unchanged, and an empty string for null.
 */
package cache

/**
 * 影片快取的入口。播放器 (ExoMedia 的替身) 不解碼也不下載，沒有可快取的內容，所以
 * getProxyUrl 交回原本的網址，播放器直接讀它。
 */
class VideoCache private constructor() {

    fun getProxyUrl(url: String?): String = url ?: ""

    companion object {
        private val instance = VideoCache()

        @JvmStatic
        fun getInstance(): VideoCache = instance
    }
}
