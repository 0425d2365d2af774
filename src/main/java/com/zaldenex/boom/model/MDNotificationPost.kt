/*
 * Maps post and comment notification entries, keyed by Chinese @SerializedName labels, onto Int
 * fields for Gson.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Each key missing from the JSON leaves its field at 0.
 */
@Keep
data class MDNotificationPost(
    @SerializedName("回應你的文章留言")
    var comment_message: Int = 0,

    @SerializedName("對你的文章打賞")
    var post_money: Int = 0,

    @SerializedName("對你的文章按讚")
    var post_like: Int = 0,

    @SerializedName("對你的文章留言")
    var post_message: Int = 0,

    @SerializedName("對你的留言按讚")
    var comment_like: Int = 0,
): Serializable
