/*
 * Holds the app's remote ad settings as one immutable value. Each property maps to a snake_case
 * JSON key through Gson's SerializedName, so a JSON object with those keys can be parsed into an
 * AD. Boolean switches turn placements on or off per ad network, Int values set list spacing and
 * thresholds, Long values give request intervals in milliseconds, and String values name the
 * engine chosen for each ad format. The engine strings are compared against the constants in the
 * companion object.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class and its members, which
 * reflection-based JSON parsing relies on. Serializable lets the whole object pass through Java
 * serialization, which only succeeds if the nested MDAecdl and AdParachuteImageUrls values are
 * serializable too. The two Long interval defaults of 1200000L equal 20 minutes (1,200,000 /
 * 60,000 ms).
 */
@Keep
data class AD(
    // 圖文推文[footer]廣告顯示
    @SerializedName("ad_android_post_content_footer_facebook_is_enable") val adAndroidPostContentFooterFacebookIsEnable: Boolean = false,
    @SerializedName("ad_android_post_content_footer_mopub_is_enable") val adAndroidPostContentFooterMoPubIsEnable: Boolean = false,
    // 圖文推文[相關推文]廣告顯示
    @SerializedName("ad_android_post_content_recommend_facebook_is_enable") val adAndroidPostContentRecommendFacebookIsEnable: Boolean = false,
    @SerializedName("ad_android_post_content_recommend_admob_is_enable") val adAndroidPostContentRecommendAdmobIsEnable: Boolean = false,
    // 列表推文廣告顯示
    @SerializedName("ad_android_post_list_facebook_is_enable") val adAndroidPostListFacebookIsEnable: Boolean = false,
    @SerializedName("ad_android_post_list_mopub_is_enable") val adAndroidPostListMopubIsEnable: Boolean = false,
    @SerializedName("ad_android_post_list_facebook_post_count_show_one_ad") val adAndroidPostListFacebookPostCountShowOneAd: Int = 0,
    // 是否開啟地圖激勵式廣告
    @SerializedName("ad_android_map_reward_is_enable") val adAndroidMapRewardIsEnable: Boolean = false,
    // 是否開啟[插頁式廣告]
    @SerializedName("ad_android_interstitial_is_enable") val adAndroidInterstitialIsEnable: Boolean = false,
    // ↘ 圖文推文[推文按讚彈窗]廣告
    @SerializedName("ad_android_post_content_reward_is_enable") val adAndroidPostContentRewardIsEnable: Boolean = false,
    // ↘ 是否開啟"[常駐]推文列橫幅廣告"
    @SerializedName("ad_android_banner_is_enable") val adAndroidBannerIsEnable: Boolean = false,
    // Mopub setting
    @SerializedName("ad_android_post_list_mopub_post_count_show_one_ad") val adAndroidPostListMopubPostCountShowOneAd: Int = 20,
    // 列表推文測試廣告
    @SerializedName("ad_android_post_list_test_ad") val adAndroidPostListTestAd: MDAecdl? = null,
    // 打開推文"推文按讚彈窗->激勵式廣告"時，顯示"激勵式廣告"的"間隔時間"
    @SerializedName("ad_android_post_reward_dialog_request_interval_milliseconds") val adAndroidPostRewardDialogRequestIntervalMilliseconds: Long = 1200000L,
    // 進入app時，"開啟式廣告"的"間隔時間"
    @SerializedName("ad_android_app_open_ad_request_interval_milliseconds") val adAndroidAppOpenAdRequestIntervalMilliseconds: Long = 1200000L,
    // 舊廣告引擎設置
    @SerializedName("ad_android_reward_engine") val adAndroidRewardEngine: String = "admob",
    @SerializedName("ad_android_interstitial_engine") val adAndroidInterstitialEngine: String = "admob",
    // 新廣告引擎設置
    @SerializedName("ad_android_reward_engine_2022") val adAndroidRewardEngine2022: String = "admob",
    @SerializedName("ad_android_interstitial_engine_2022") val adAndroidInterstitialEngine2022: String = ENGINE_ADMANAGER,
    @SerializedName("ad_android_native_engine_2022") val adAndroidNativeEngine2022: String = "admob",
    @SerializedName("ad_android_app_open_engine_2022") val adAndroidAppOpenEngine2022: String = ENGINE_ADMANAGER,
    // 閱讀成人內容比例達此門檻時顯示成人廣告
    @SerializedName("ad_read_adult_percentage_to_show_adult_ad_threshold") val adReadAdultPercentageToShowAdultAdThreshold: Int = 100,

    @SerializedName("ad_android_post_unsafe_search_is_enable") val adAndroidPostUnsafeSearchIsEnable: Boolean = false,
    /** 降落傘廣告圖片網址 */
    @SerializedName("ad_parachute_image_urls") val adParachuteImageUrls: ArrayList<AdParachuteImageUrls> = ArrayList(),

    /** 首頁推文內容之間重複顯示廣告的間隔 */
    @SerializedName("ad_android_home_between_post_content_ad_repeat_interval")
    val adHomeBetweenPostContentAdRepeatInterval: Int = 10
) : Serializable {
    // ENGINE
    companion object {
        /**
         * Equals the literal "admob" used as the default for both old engine fields and for the
         * 2022 reward and native engines, so a comparison with this constant matches those
         * defaults.
         */
        val ENGINE_ADMOB = "admob"
        val ENGINE_MOPUB = "mopub"
        val ENGINE_PANGLE = "pangle"
        /**
         * Default for the 2022 interstitial and app-open engines. Constructor defaults can read it
         * because companion values are initialized when the class loads, before any instance is
         * built.
         */
        val ENGINE_ADMANAGER = "admanager"
    }
}
