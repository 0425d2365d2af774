/*
 * Hands out one cached Retrofit client for the dating endpoints, built on MMAPI.BASE_URL and the
 * shared ApiClient OkHttp client. Every accessor goes through the endpoint getter. That getter
 * rebuilds the client whenever BASE_URL has changed since the last build, so a reference kept
 * across a server switch still points at the old URL.
 */
package com.zaldenex.boom.dating.api

import com.zaldenex.boom.api.ApiClient
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.gson.MMBooleanTypeAdapter
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import io.reactivex.schedulers.Schedulers

/**
 * 交友 API: 與 MMAPI 同一個 Server (MMAPI.BASE_URL)，同一個帶 token 的 OkHttp client
 */
object MMDatingAPI {

    private var endpointInterface: MMDatingEndpointInterface? = null

    /** endpointInterface 建立時的 Server URL，Server 換了就重建 */
    private var endpointBaseUrl: String? = null

    /** 聖誕活動圖片 */
    @JvmStatic
    val activityImageUrl: String
        get() = MMAPI.mediaBaseUrl + "/image/dating_activity/"

    /** 圖片的根網址 */
    @JvmStatic
    val baseUrl: String
        get() = MMAPI.mediaBaseUrl + "/"

    @JvmStatic
    val endpoint: MMDatingEndpointInterface
        get() {
            // MMAPI 初始化時決定 BASE_URL (測試 Server 設定或正式 Server)
            MMAPI.instance
            if (endpointInterface == null || endpointBaseUrl != MMAPI.BASE_URL) {
                endpointBaseUrl = MMAPI.BASE_URL
                val gson = GsonBuilder()
                    .registerTypeAdapter(Boolean::class.javaObjectType, MMBooleanTypeAdapter())
                    .registerTypeAdapter(Boolean::class.javaPrimitiveType, MMBooleanTypeAdapter())
                    .create()
                endpointInterface = Retrofit.Builder()
                    .baseUrl(MMAPI.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .client(ApiClient.getInstance().client)
                    .build()
                    .create(MMDatingEndpointInterface::class.java)
            }
            return endpointInterface!!
        }

    /**
     * JvmName keeps this function from clashing on the JVM with the property's getEndpoint getter;
     * Java sees it as requireEndpoint.
     */
    @JvmName("requireEndpoint")
    fun getEndpoint(): MMDatingEndpointInterface = endpoint

    @JvmStatic
    val instance: MMDatingEndpointInterface
        get() = endpoint

    @JvmName("requireInstance")
    fun getInstance(): MMDatingEndpointInterface = endpoint

    @JvmStatic
    val service: MMDatingEndpointInterface
        get() = endpoint

    @JvmName("requireService")
    fun getService(): MMDatingEndpointInterface = endpoint
}
