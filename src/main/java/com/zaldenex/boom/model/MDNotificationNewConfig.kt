/*
 * Holds notification settings as Int fields that Gson fills from JSON whose keys are the Chinese
 * @SerializedName labels, not the Kotlin property names; Serializable lets the whole object be
 * passed through Java serialization.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-arg constructor that Gson can use; any key
 * absent from the JSON then leaves its field at 0.
 */
@Keep
data class MDNotificationNewConfig(
    @SerializedName("推播設定")
    var notification: Int = 0,

    @SerializedName("訊息通知")
    var chat: Int = 0,

    @SerializedName("創立聊天室")
    var create_message_room: Int = 0,

    @SerializedName("被追蹤通知")
    var followed: Int = 0,

    @SerializedName("社團邀請通知")
    var group_invite: Int = 0,

    @SerializedName("違規紀錄通知")
    var violation: Int = 0,

    @SerializedName("文章被回應通知")
    var post_message: Int = 0,

    @SerializedName("文章被按讚通知")
    var post_like: Int = 0,

    @SerializedName("文章被打賞通知")
    var post_money: Int = 0,

    @SerializedName("文章被標記通知")
    var post_tag: Int = 0,

    @SerializedName("留言被回應通知")
    var comment_message: Int = 0,

    @SerializedName("留言被標記通知")
    var comment_tag: Int = 0,

    @SerializedName("留言被按讚通知")
    var comment_like: Int = 0,
): Serializable
