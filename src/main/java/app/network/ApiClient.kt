/*
 * Builds one shared ApiRetrofit on first access of client. Each request passes through
 * CacheInterceptor, which first asks OkHttp's disk cache and goes to the network only when the
 * cache cannot serve a successful answer.
 */
package app.network

import app.api.ApiRetrofit
import com.zaldenex.boom.MMApplication
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 強制快取 Interceptor
 */
private class CacheInterceptor : Interceptor {
    /**
     * Rewrites each request so it accepts only a cached copy up to 3600 seconds (60 * 60) stale;
     * header() replaces any Cache-Control the caller had set.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        request = request.newBuilder()
            .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60) // 強制使用快取資料，最多過期 3600 秒
            .build()
        // 嘗試用本快取，失敗則還是得用網路抓
        val originalResponse = chain.proceed(request)

        // With only-if-cached, OkHttp answers a cache miss with an unsuccessful response instead
        // of using the network, so any non-2xx result here triggers a second, ordinary request.
        if (!originalResponse.isSuccessful) {
            val lastResponseRequest = request.newBuilder()
                .removeHeader("Cache-Control") // 移除策略拋棄快取效果~
                .build()
            return chain.proceed(lastResponseRequest)
        }
        return originalResponse
    }
}

abstract class ApiClient {

    companion object {
        // 靜態實例（Lazy 初始化）
        val client: ApiRetrofit by lazy {
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
            }
            // 1024 * 1024 * 500 = 524,288,000 bytes, which still fits in Int before toLong();
            // MMApplication.appContext must be ready at first access.
            val cache = Cache(MMApplication.appContext.cacheDir, (1024 * 1024 * 500).toLong()) // 快取資料夾控制在 500MB
            // 建立 OKHttpClient
            val okHttpClient =
                OkHttpClient()
                    .newBuilder()
                    .cache(cache)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .connectionPool(ConnectionPool(5, 5, TimeUnit.SECONDS))
                    .addInterceptor(CacheInterceptor())

            ApiRetrofit.Builder()
                .client(okHttpClient.build())
                .rxScheduler(Schedulers.io())
                .build()
        }

        /**
         * 取得 ApiRetrofit 實例（首次呼叫時初始化）
         */
        fun getRetrofit(): ApiRetrofit {
            // Returns the same instance as client; Kotlin's default lazy builds it once, on the
            // first call from any thread.
            return client
        }

    }
}
