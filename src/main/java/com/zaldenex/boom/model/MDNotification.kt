/*
 * Describes one notification: who acted, who was targeted, what kind of action, and which post or
 * comment it concerns, as parsed by Gson from snake_case JSON keys.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MDNotification(
        @SerializedName("action_user_id")
        val actionFirebaseUid: String = "", // 行為者
        @SerializedName("action_user_name")
        val actionUserName: String = "",
        @SerializedName("target_user_id")
        val targetFirebaseUid: String = "",
        @SerializedName("target_user_name")
        val targetUserName: String = "",
        @SerializedName("action_type")
        val actionType: Int = 0, // 通知類別，0:愛心， 1:留言， 2:提及，3:追蹤，4:獎勵
        @SerializedName("comment_id")
        val commentId: Int = 0,
        @SerializedName("post_id")
        val postId: Int = 0,
        @SerializedName("content")
        val content: String = "",
        @SerializedName("created_time")
        val createdTime: Long = 0,
        @SerializedName("url")
        val url: String = ""
) {
    /**
     * Codes for actionType; the first five match the inline comment on that field, and VIOLATION
     * and DATING add codes 10 and 13.
     */
    companion object {
        const val LIKE = 0
        const val COMMENT = 1
        const val TAG = 2
        const val FOLLOW = 3
        const val REWARD = 4
        const val VIOLATION = 10
        const val DATING = 13
    }
}
