package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

//標記通知
@Keep
data class MDNotificationTag(
    @c_2("你在留言中被標註")
    var comment_tag: Int = 0,

    @c_2("你在貼文中被標註")
    var post_tag: Int = 0
): Serializable
