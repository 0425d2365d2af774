/*
 * Keeps a newest-first list of recent posts' safe-search flags, capped at 100 and written back to
 * the stored settings after each record, and reports whether the flagged share reaches a
 * configured percentage.
 */
package com.zaldenex.boom.api

import androidx.annotation.Keep
import config.AppConfigHolder
import com.google.gson.annotations.SerializedName
import com.zaldenex.boom.model.MDPost
import java.io.Serializable

class MMPostSafeSearchTracker {

    companion object {
        @get:JvmName("instanceValue")
        val instance by lazy { MMPostSafeSearchTracker() }

        /**
         * @return [MMPostSafeSearchTracker]
         */
        fun getInstance(): MMPostSafeSearchTracker = instance

        fun getInstanceLazy(): MMPostSafeSearchTracker = instance
    }

    /**
     * Read once from settings when the singleton is built; a null stored list starts empty.
     */
    var recodes = MMFavor.getInstance().setting.postSafeSearchRecodes ?: arrayListOf()

    /**
     * 記錄貼文，只保留最新的 100 筆
     * @param post Post
     */
    fun recordPost(post: MDPost) {
        recodes.add(0, MDPostSafeSearchRecode(post.id, post.safeSearch))
        // Since new entries go in at index 0, taking the first 100 keeps the newest ones.
        recodes = ArrayList(recodes.take(100))
        MMFavor.getInstance().setting.postSafeSearchRecodes = recodes
    }

    /**
     * 確認18禁貼文比例是否達到設定的門檻
     */
    val isOverAdultThreshold: Boolean get() {
        // The configured percentage becomes a fraction, so 25 gives 0.25.
        val threshold = AppConfigHolder.getInstance().config.ad.adReadAdultPercentageToShowAdultAdThreshold / 100.0
        val filtered = recodes.filter { it.safeSearch }
        // 30 flagged of 100 gives 0.30, which meets 0.25; an empty list gives NaN, so the check is
        // false.
        val rate: Double = filtered.size / (recodes.size * 1.0)
        return rate >= threshold
    }

    @Keep
    data class MDPostSafeSearchRecode(

        @SerializedName("id")
        val id: Int,

        @SerializedName("safe_search")
        val safeSearch: Boolean

    ) : Serializable

}
