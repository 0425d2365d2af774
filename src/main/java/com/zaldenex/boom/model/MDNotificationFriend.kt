/*
 * Friend-related notification settings nested in the config's friends property, each an Int read
 * from the Chinese JSON key above it.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MDNotificationFriend @JvmOverloads constructor(
    @SerializedName("你的好友開聊天室")
    var firend_message_room: Int = 0,
    @SerializedName("有人私訊你")
    var friend_chat: Int = 0,
    @SerializedName("有人追蹤你")
    var friend_follow: Int = 0
) : Serializable
