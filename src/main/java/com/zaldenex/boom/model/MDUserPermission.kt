package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking so the SerializedName-mapped property names survive. Every field has a default,
 * so a payload missing any key still builds; admanagerKeywords alone stays null when absent.
 */
@Keep
data class MDUserPermission(

        @SerializedName("user_authority")
        var userAuth11ority: Int = 0,
        /** 是否可發布影片 */
        @SerializedName("user_post_video_permission")
        var userPostVideoPermission: Int = 0,
        /** 發幾則才出現 ad */
        @SerializedName("user_post_count_show_one_ad")
        var userPostCountShowOneAd: Int = 0,
        /** 限制使用者發布影片最長時長 */
        @SerializedName("user_post_video_max_milliseconds")
        var userPostVideoMaxMilliseconds: Int = 0,
        @SerializedName("mopub_user_data_keywords")
        var mopubUserDataKeywords: String = "",
        @SerializedName("mopub_keywords")
        var mopubKeywords: String = "",
        @SerializedName("admanager_keywords")
        var admanagerKeywords: HashMap<String, String>? = null,
): Serializable
