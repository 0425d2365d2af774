/*
 * Builds the one OkHttpClient used for API calls and keeps the Firebase ID token state it needs.
 * Each request passes first through TokenInterceptor, which blocks on Firebase for the signed-in
 * user's ID token and sets it as the "token" header. It then passes through CacheInterceptor,
 * which for requests tagged CacheDataElseLoad tries the disk cache alone before going to the
 * network. The forceRefresh flag is shared by clearToken, refreshToken and the interceptor: after
 * clearToken, the next token fetch from any of these asks Firebase for a new token and then clears
 * the flag.
 */
package com.zaldenex.boom.api

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.MMApplication
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * API 用的 OkHttpClient：每個 request 在 header "token" 帶上目前 Firebase 使用者的 ID token
 */
class ApiClient private constructor() {

    /** 以 @Tag 指定: 先用快取資料，沒有才連網路 */
    enum class CachePolicy { CacheDataElseLoad }

    /** 以 @Tag 指定: 不帶 token */
    enum class AuthMode { NoAuth }

    /** clearToken 之後，下一次取 token 時向 Firebase 重新取得 */
    @Volatile
    private var forceRefresh = false

    /**
     * Responses are cached in up to 50 MiB under cacheDir/api. Application interceptors run in the
     * order they are added, so the token header is already on the request when CacheInterceptor
     * copies it for its cache-only attempt.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
        .cache(Cache(File(MMApplication.appContext.cacheDir, "api"), 50L * 1024 * 1024))
        .connectTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(TokenInterceptor())
        .addInterceptor(CacheInterceptor())
        .build()

    /** 帳號資料改變 (重新驗證、綁定、改名) 後，丟掉舊的 token */
    fun clearToken() {
        // Only sets the flag; the next fetchToken call, from an interceptor or refreshToken,
        // passes true to getIdToken and then resets it.
        forceRefresh = true
    }

    /** 向 Firebase 重新取得 ID token */
    fun refreshToken(): Observable<String> =
        Observable.fromCallable { fetchToken(true) ?: "" }.subscribeOn(Schedulers.io())

    /** 沒有登入的使用者時回傳 null */
    private fun fetchToken(refresh: Boolean): String? {
        // With no signed-in user nothing is fetched; the interceptor then sends the request
        // without a token, and refreshToken emits "".
        val user = FirebaseAuth.getInstance().currentUser ?: return null
        // Tasks.await blocks the calling thread until Firebase answers, which is why refreshToken
        // subscribes on the io scheduler.
        val token = Tasks.await(user.getIdToken(refresh || forceRefresh)).token
        forceRefresh = false
        return token
    }

    /** 已有 "token" header (checkAuthWithToken) 或標記 AuthMode.NoAuth 的 request 不加 token */
    private inner class TokenInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // A caller that already set its own "token" header keeps it untouched.
            if (request.header("token") != null || request.tag(AuthMode::class.java) == AuthMode.NoAuth) {
                return chain.proceed(request)
            }
            val token = fetchToken(false) ?: return chain.proceed(request)
            return chain.proceed(request.newBuilder().header("token", token).build())
        }
    }

    /** CachePolicy.CacheDataElseLoad: 先用快取 (最多過期 3600 秒)，失敗再連網路 */
    private class CacheInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            if (request.tag(CachePolicy::class.java) != CachePolicy.CacheDataElseLoad) {
                return chain.proceed(request)
            }
            // only-if-cached keeps this attempt off the network; max-stale accepts a stored
            // response up to 60 * 60 = 3600 seconds past its expiry.
            val cached = chain.proceed(
                request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60).build()
            )
            // When the cache cannot answer, OkHttp returns an unsuccessful 504 instead of
            // throwing, so this check chooses between cache and network.
            if (cached.isSuccessful) return cached
            // The unused cache-only response is closed before the second call so its body is not
            // leaked.
            cached.close()
            return chain.proceed(request)
        }
    }

    /**
     * firebaseToken is built on first access, so the cache directory is read from
     * MMApplication.appContext only at that point.
     */
    companion object {
        /** 帶 Firebase token 的 client */
        @JvmStatic
        val firebaseToken: ApiClient by lazy { ApiClient() }

        /**
         * Returns the same lazily built client as firebaseToken, for Java callers.
         */
        @JvmStatic
        fun getInstance(): ApiClient = firebaseToken
    }
}
