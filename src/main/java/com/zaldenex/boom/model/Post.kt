/*
 * Describes post-feature settings that Gson reads from snake_case JSON keys into typed fields.
 * Each field has a default that applies when the object is built without that value. The class is
 * Serializable, so an instance can be passed whole through Java serialization.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Defaults: postRewardCommissionRate starts at 0.2 and the hot-comment threshold at 50, discovery
 * and hot comments start enabled, and the two recommend flags are Int values starting at 0.
 */
@Keep
data class Post(
    @SerializedName("post_reward_commission_rate")
    val postRewardCommissionRate: Double = 0.2,
    @SerializedName("post_android_discovery_is_enable")
    val androidPostDiscoveryIsEnable: Boolean = true,
    @SerializedName("post_android_recommend_is_enable")
    val androidPostRecommendIsEnable: Int = 0,
    @SerializedName("post_android_non_group_recommend_is_enable")
    val androidPostNonGroupRecommendIsEnable: Int = 0,
    @SerializedName("post_android_content_hot_comment")
    val androidPostContentHotComment: Boolean = true,
    //hot comment 總數要顯示的最低門檻數量
    @SerializedName("post_android_show_hot_comment_when_comment_count_bigger_then")
    val postAndroidShowHotCommentWhenCommentCountBiggerThen: Int = 50,
    @SerializedName("post_android_home_followed_is_enable")
    val postAndroidHomeFollowedIsEnable: Boolean = false,
    @SerializedName("post_android_safe_search_alert_is_enable")
    val postAndroidSafeSearchAlertIsEnable: Boolean = false,
    @SerializedName("post_android_no_media_is_enable")
    val postAndroidNoMediaIsEnable: Boolean = false,
    @SerializedName("post_add_theme_id_is_enable")
    val postAddThemeIdIsEnable: Boolean = false,
) : Serializable
