package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * The key strings are the serialized names; the misspelled property firend_message_room can be
 * renamed without affecting data.
 */
@Keep
data class MDNotificationFriend @JvmOverloads constructor(
    @c_2("你的好友開聊天室")
    var firend_message_room: Int = 0,
    @c_2("有人私訊你")
    var friend_chat: Int = 0,
    @c_2("有人追蹤你")
    var friend_follow: Int = 0
) : Serializable
