package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * The serialized keys are Chinese text, so renaming a property is safe but changing any key string
 * breaks matching with stored or received data.
 */
@Keep
data class MDNotificationConfig @JvmOverloads constructor(
    @c_2("接受通知")
    var notification: Int = 0,
    @c_2("文章")
    var post: MDNotificationPost? = null,
    @c_2("標註")
    var tag: MDNotificationTag? = null,
    @c_2("好友")
    var friends: MDNotificationFriend? = null,
    @c_2("社團受邀")
    var group_invite: Int = 0,
    @c_2("好文推送")
    var post_good: Int = 0,
    @c_2("違規紀錄")
    var violation: Int = 0
) : Serializable
