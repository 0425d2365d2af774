/*
 * Holds the app's remote configuration as one immutable object built by Gson, with each JSON key
 * bound to a property through its SerializedName value. Every property has a default, so a key
 * that is absent from the JSON keeps its default value. The one method combines a config flag with
 * the signed-in account's fan count to decide whether subscription settings are visible.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.zaldenex.boom.api.MMFavor
import config.AppConfigHolder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class, which Gson builds by reflection.
 */
@Keep
data class App(
    @SerializedName("app_nightclub_youtube_keyword") val appNightclubYoutubeKeyword: String = "排行榜",
    @SerializedName("app_post_image_is_crop") val appPostImageIsCrop: Boolean = true,
    @SerializedName("app_dating_activity_status") val appDatingActivityStatus: ArrayList<DatingEnable> = arrayListOf(),
    @SerializedName("app_upload_image_max_mb") val appUploadImageMaxMb: Int = 10,
    @SerializedName("app_xuan_yuan_sword_url") val appXuanYuanSwordUrl: String = "https://game-portal.example/",
    @SerializedName("app_followed_notification_list_is_enable") val appFollowedNotificationListIsEnable: Boolean = false,
    @SerializedName("app_bank_code") val appBankCode: ArrayList<BankCode> = arrayListOf(),
    @SerializedName("app_game_block_url") val appGameBlockUrl: ArrayList<String> = arrayListOf(),
    @SerializedName("app_android_post_media_vision_enable") val appAndroidPostMediaVisionEnable: Boolean = false,
    @SerializedName("app_tabbar_icon_2025_new_year") val tabConfig: TabConfig = TabConfig(),
    @SerializedName("app_media_base_url") val appMediaBaseUrl: String = "https://img.media-cdn.example",
    @SerializedName("app_media_storage_bucket") val appMediaStorageBucket: String = "gs://img.media-cdn.example",
    @SerializedName("app_android_small_image_enable") val appUserSmallImageEnable: Boolean = false,
    @SerializedName("app_3rd_years_activity_is_enable") val app3rdYearsActivityEnable: Boolean = false,
    @SerializedName("app_show_subscription_button") val appShowSubscriptionButton: Boolean = false,
    @SerializedName("app_show_subscription_button_when_user_have_credit_card") val appShowSubscriptionButtonWhenUserHaveCreditCard: Boolean = false,
    @SerializedName("app_show_subscription_settings") val appShowSubscriptionSettings: Boolean = false,
    @SerializedName("app_show_subscription_settings_when_fans_count_bigger_than") val appShowSubscriptionSettingsWhenFansCountBiggerThan: Int = 999999,
    @SerializedName("app_garbage_comment_keyword") val appGarbageCommentKeyword: ArrayList<String> = arrayListOf(),
    @SerializedName("app_no_token_api_path") val appNoTokenApiPath: ArrayList<String> = arrayListOf(),
    @SerializedName("app_group_watch_video_cost_money") val appGroupWatchVideoCostMoney: ArrayList<GroupWatchVideoCost> = arrayListOf(),
    @SerializedName("app_android_check_watched_is_enable") val appAndroidCheckWatchedIsEnable: Boolean = false,
) : Serializable {

    // Settings are shown when enabled in the current config or when the user has enough fans.
    fun getAppShowSubscriptionSettingsDependOnMixVariable(): Boolean {
        // This reads the config stored in AppConfigHolder, not this instance's fields, so calling
        // it on any App copy gives the same answer. The OR short-circuits, so the account's fan
        // count is only read when the flag is false. The comparison is >=, so with the default
        // threshold of 999999 a user with exactly 999999 fans qualifies and one with 999998 does
        // not.
        return AppConfigHolder.getInstance().config.app.appShowSubscriptionSettings ||
                MMFavor.getInstance().account.userProfile.fansCount >= AppConfigHolder.getInstance().config
            .app.appShowSubscriptionSettingsWhenFansCountBiggerThan
    }
}
