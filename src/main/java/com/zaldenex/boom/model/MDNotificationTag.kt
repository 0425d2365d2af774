package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

//標記通知
@Keep
data class MDNotificationTag(
    @SerializedName("你在留言中被標註")
    var comment_tag: Int = 0,

    @SerializedName("你在貼文中被標註")
    var post_tag: Int = 0
): Serializable
