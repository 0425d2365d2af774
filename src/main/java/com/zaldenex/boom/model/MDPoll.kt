/*
 * Holds a poll as read by Gson and derives display facts from it. Option percentages are computed
 * against the sum of the options' own user counts, not against userCount. isEnd compares the
 * server time from MMAPI with endTime, and a null endTime becomes Long.MAX_VALUE, so such a poll
 * never ends. isSingleSelection holds only when answerAmount is exactly 1.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.zaldenex.boom.api.MMAPI
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import text.StringUtils

@Keep
data class MDPoll(
    @SerializedName("id") val id: Int,
    @SerializedName("answer_amount") val answerAmount: Int,
    @SerializedName("created_time") val createdTime: Long,
    @SerializedName("options") val options: ArrayList<MDPollOption>,
    @SerializedName("start_time") val startTime: Long?,
    @SerializedName("end_time") val endTime: Long?,
    @SerializedName("title") val title: String,
    @SerializedName("user_count") val userCount: Int //參與人數
) : Serializable {

    //目前選項百分比
    fun getOptionPercentage(option: MDPollOption): Int {
        // A zero total returns 0 instead of dividing by zero. For counts 1, 1, 1, each option gets
        // 33.33, which rounds to 33, so the shares can sum to 99.
        var totalOptionUserCount = 0
        options.forEach { totalOptionUserCount += it.userCount }
        val percentage = when (totalOptionUserCount) {
            0 -> return 0
            else -> option.userCount.toDouble() / totalOptionUserCount.toDouble() * 100
        }
        return Math.round(percentage).toInt()
    }

    //含有圖片
    fun isWithPicture(): Boolean {
        var isWithPicture = false
        if (options.isNotEmpty()) {
            for (option in options) {
                // The loop stops at the first option whose mediaUrl is non-null and non-empty; an
                // empty list gives false.
                if (option.mediaUrl != null && !StringUtils.isEmpty(option.mediaUrl)) {
                    isWithPicture = true
                    break
                }
            }
        }
        return isWithPicture
    }

    //投票是否已經結束
    fun isEnd() =
        MMAPI.getInstance().currentServerTime > (endTime ?: Long.MAX_VALUE)

    //是否是單選
    fun isSingleSelection() = answerAmount == 1
}
