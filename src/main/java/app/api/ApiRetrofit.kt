package app.api

import android.graphics.BitmapFactory
import app.image2.ImageDimension
import app.image2.PreviewData
import app.image2.PreviewImage
import imagecache.BitmapCache
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.regex.Pattern

/**
 * 網址預覽: 下載網頁，讀取標題、說明與圖片 (og:title、og:description、og:image，沒有時用
 * <title> 與 meta description)；網址本身是圖片時，圖片就是它自己
 */
class ApiRetrofit private constructor(private val client: OkHttpClient, private val scheduler: Scheduler) {

    class Builder {
        private var client: OkHttpClient? = null
        private var scheduler: Scheduler = Schedulers.io()

        fun client(client: OkHttpClient) = apply { this.client = client }

        fun rxScheduler(scheduler: Scheduler) = apply { this.scheduler = scheduler }

        fun build() = ApiRetrofit(client ?: OkHttpClient(), scheduler)
    }

    fun getPreview(url: String): Observable<PreviewData> = Observable.fromCallable {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val data = PreviewData()
            data.url = url
            data.mediaType = response.body?.contentType()
            data.images = ArrayList<PreviewImage>()
            if (data.mediaType?.type == "image") {
                val bitmap = BitmapFactory.decodeStream(response.body?.byteStream())
                bitmap?.let { BitmapCache.open("RxUnfurl").putBitmap(url, it) }
                data.images.add(PreviewImage(url, ImageDimension(bitmap?.width ?: 0, bitmap?.height ?: 0)))
            } else {
                val html = response.body?.string() ?: ""
                data.title = meta(html, "og:title") ?: find(html, TITLE) ?: ""
                data.description = meta(html, "og:description") ?: meta(html, "description") ?: ""
                meta(html, "og:image")?.let { data.images.add(PreviewImage(it, ImageDimension(0, 0))) }
            }
            data
        }
    }.subscribeOn(scheduler)

    /** <meta property|name="key" content="..."> 的 content */
    private fun meta(html: String, key: String): String? {
        val tag = Pattern.compile("<meta[^>]+(?:property|name)\\s*=\\s*[\"']" + Pattern.quote(key) + "[\"'][^>]*>", Pattern.CASE_INSENSITIVE)
            .matcher(html)
        if (!tag.find()) return null
        return find(tag.group(), CONTENT)
    }

    private fun find(text: String, pattern: Pattern): String? {
        val matcher = pattern.matcher(text)
        return if (matcher.find()) matcher.group(1).trim() else null
    }

    companion object {
        private val TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE)
        private val CONTENT = Pattern.compile("content\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE)
    }
}
