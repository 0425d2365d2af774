/*
 * Appends an API key query parameter to each outgoing request before passing it on down the OkHttp
 * chain.
 */
package com.zaldenex.boom

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's API key (the `key` parameter) to every YouTube Data API request; the key is the
 * same placeholder the YouTube player fragment uses.
 */
class RequestInterceptor(private val apiKey: String = "YOUR_YOUTUBE_API_KEY") : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addQueryParameter appends and keeps existing parameters, so a request that already
        // carries key ends up with two.
        val url = request.url.newBuilder().addQueryParameter("key", apiKey).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
