/*
 * Notification settings, with nested groups for posts, tags and friends plus Int settings of its
 * own; Gson maps each property to the Chinese key above it.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * JvmOverloads gives Java callers constructors that omit trailing arguments.
 */
@Keep
data class MDNotificationConfig @JvmOverloads constructor(
    @SerializedName("接受通知")
    var notification: Int = 0,
    @SerializedName("文章")
    var post: MDNotificationPost? = null,
    @SerializedName("標註")
    var tag: MDNotificationTag? = null,
    @SerializedName("好友")
    var friends: MDNotificationFriend? = null,
    @SerializedName("社團受邀")
    var group_invite: Int = 0,
    @SerializedName("好文推送")
    var post_good: Int = 0,
    @SerializedName("違規紀錄")
    var violation: Int = 0
) : Serializable
