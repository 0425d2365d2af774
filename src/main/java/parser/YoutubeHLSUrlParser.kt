/*
 * Keeps one shared instance that trims a video URL before it goes to the player; null becomes the
 * empty string, so the result is never null.
 */
package parser

/**
 * 影片網址交給播放器之前的轉換。貼文的影片網址已由 MDMedia.getMediaUrl 換成轉檔完成的 HLS
 * (.m3u8) 網址，所以這裡只去掉前後空白；YouTube 的串流網址要向 YouTube 取得，本機播放器不處理。
 */
class YoutubeHLSUrlParser private constructor() {

    fun parseUrl(url: String?): String = url?.trim() ?: ""

    companion object {
        private val instance = YoutubeHLSUrlParser()

        @JvmStatic
        fun getInstance(): YoutubeHLSUrlParser = instance
    }
}
