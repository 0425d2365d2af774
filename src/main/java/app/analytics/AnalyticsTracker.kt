/*
 * Gathers the app's analytics calls into one lazily created singleton. Each log method builds a
 * Bundle of string, number or boolean parameters and hands it to a shared EventDispatcher. The
 * dispatcher pushes every event into a PublishSubject, drops an event that matches the one just
 * before it, and forwards the rest to Firebase Analytics, logging each stage. A few post methods
 * also call MMPostEventTracker or MMPostSafeSearchTracker directly. Those calls run on every
 * invocation, even when the dispatcher drops the repeated Firebase event. Most user_id parameters
 * read the FirebaseAuth uid at the moment each method runs.
 */
package app.analytics

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.api.MMPostEventTracker
import com.zaldenex.boom.api.MMPostSafeSearchTracker
import com.zaldenex.boom.model.MDComment
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOPostAdd
import config.AppConfigHolder
import io.reactivex.subjects.PublishSubject
import logging.Logger2

/**
 * Firebase Analytics 管理類
 *
 * 單例模式，統一管理所有 Firebase Analytics 事件記錄
 * 整合 MMPostEventTracker 和 MMPostSafeSearchTracker 的資料記錄
 *
 * 使用範例：
 * ```kotlin
 * val analyticsTracker = AnalyticsTracker.getInstance()
 * analyticsTracker.logPostReport(groupId, postId, reportConfigId, reportConfigName, targetUserId)
 * analyticsTracker.logPostRead(post)  // 自動觸發 MMPostEventTracker 和 SafeSearchTracker
 * ```
 */
class AnalyticsTracker {
    /**
     * Assigned in init and read by the dispatcher's subscriber; init runs before any log method
     * can reach the dispatcher, so the subscriber sees the assigned value.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(MMApplication.instance)
        // The Firebase user id is set only here, when the singleton is first created, so a later
        // sign-in or sign-out does not change it through this class; the per-event user_id
        // parameters read the uid afresh on each call.
        firebaseAnalytics?.setUserId(FirebaseAuth.getInstance().uid)
    }

    // 靜態方法，獲取單例
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the constructor, and with it the Firebase
         * setup in init, runs once even if several threads ask for the instance at the same time.
         */
        private val sInstance: Lazy<AnalyticsTracker> = lazy { AnalyticsTracker() }

        @JvmStatic
        fun getInstance(): AnalyticsTracker {
            return sInstance.value
        }

        @JvmStatic
        fun getInstanceLazy(): AnalyticsTracker = sInstance.value

        val instance: AnalyticsTracker
            @JvmName("instanceValue") get() = sInstance.value
    }

    /**
     * 記錄貼文按讚事件
     *
     * 同時更新：
     * - Firebase Analytics
     * - MMPostEventTracker（後端資料統計）
     */
    fun logPostLike(post: MDPost) {
        val bundle = Bundle()
        bundle.putString("post_id", post.id.toString())
        bundle.putString("group_id", post.group.id.toString())
        // The dispatcher may drop this Firebase event when the previous event was an identical
        // post_like, yet the backend call below still runs, so repeated likes of one post can be
        // counted differently by the two.
        dispatcher.logEvent("post_like", bundle)

        // 後端資料統計
        MMPostEventTracker.instance.trackLike(post)
    }

    /**
     * 記錄貼文閱讀事件
     *
     * 同時更新：
     * - Firebase Analytics
     * - MMPostEventTracker（後端資料統計）
     * - MMPostSafeSearchTracker（安全搜尋功能）
     */
    fun logPostRead(post: MDPost) {
        val bundle = Bundle()
        bundle.putString("post_id", post.id.toString())
        bundle.putString("group_id", post.group.id.toString())
        dispatcher.logEvent("post_read", bundle)
        // 後端資料統計
        MMPostEventTracker.instance.trackRead(post)

        // Runs after the backend read tracking and, like it, whether or not the Firebase event was
        // deduplicated.
        MMPostSafeSearchTracker.instance.recordPost(post)
    }

    /**
     * 記錄貼文曝光事件
     *
     * 同時更新：
     * - Firebase Analytics
     * - MMPostEventTracker（後端資料統計）
     */
    fun logPostExposure(post: MDPost) {
        val bundle = Bundle()
        bundle.putString("post_id", post.id.toString())
        bundle.putString("group_id", post.group.id.toString())
        dispatcher.logEvent("post_exposure", bundle)

        // 追蹤曝光事件（服務端統計）
        MMPostEventTracker.instance.trackExposure(post)
    }

    /**
     * 記錄新增留言事件
     *
     * 同時更新：
     * - Firebase Analytics
     * - MMPostEventTracker（後端資料統計）
     */
    fun logCommentAdd(post: MDPost, comment: MDComment) {
        val bundle = Bundle()
        bundle.putString("post_id", post.id.toString())
        bundle.putString("group_id", post.group.id.toString())
        // Unlike post_read and post_like, this bundle carries the current Firebase uid, which is
        // null when nobody is signed in.
        bundle.putString("user_id", FirebaseAuth.getInstance().uid)

        // The first matching branch wins, so order matters: text with a type-0 media gets the
        // text-and-image label even if a sticker is also set. A sticker with empty text is
        // labelled as sticker before the image check is reached. Media of another type, with empty
        // text and no sticker, falls through to the last label.
        val commentType: String = if ((comment.content.length > 0) && (comment.media != null) && (comment.media?.type == 0)) {
            "文字加圖片"
        } else if ((comment.content.length > 0) && (comment.sticker != null)) {
            "文字加貼圖"
        } else if (comment.sticker != null) {
            "貼圖"
        } else if ((comment.media != null) && (comment.media?.type == 0)) {
            "圖片"
        } else if ((comment.content.length > 0)) {
            "文字"
        } else {
            "不明"
        }
        bundle.putString("comment_type", commentType)

        bundle.putString("comment_role", if (comment.isAnonymous) "匿名" else "本人")
        bundle.putString("is_post_author", if (post.isMe) "是" else "否")
        // A parentId of 0 marks a top-level comment; any other value is reported as a reply.
        bundle.putString("has_parent_id", if (comment.parentId == 0) "否" else "是")
        // The same bundle is sent under two event names; because the names differ, the dispatcher
        // never treats the second as a repeat of the first.
        dispatcher.logEvent("comment_add", bundle)
        dispatcher.logEvent("新增留言", bundle)

        // 後端統計：留言事件（過濾垃圾留言）
        val garbageComments = AppConfigHolder.getInstance().config.app.appGarbageCommentKeyword
        // Matching ignores case and finds each keyword anywhere in the content, so keyword "abc"
        // also matches "xABCy"; with an empty keyword list nothing matches and the comment is
        // always counted.
        val containsGarbage = garbageComments.any { comment.content.contains(it, true) }
        // Only the backend comment count is filtered; both Firebase events above are sent whatever
        // the content.
        if (!containsGarbage) {
            MMPostEventTracker.instance.trackComment(post)
        }
    }

    /**
     * 記錄影片播放事件
     */
    fun logVideoPlay(post: MDPost, media: MDMedia, videoCurrentTime: Double, videoLength: Double) {
        // The five video methods build the same parameters and differ only in sending either a
        // single current_time or a start_time and end_time pair; times and length are passed
        // through as given, with no unit conversion.
        val bundle = Bundle()
        bundle.putString("user_id", FirebaseAuth.getInstance().uid)
        bundle.putString("group_id", post.group.id.toString())
        bundle.putString("post_id", post.id.toString())
        bundle.putString("media_id", media.id.toString())
        bundle.putDouble("current_time", videoCurrentTime)
        bundle.putString("source_type", media.videoSourceType)
        bundle.putDouble("length", videoLength)
        // Computed at the moment of logging from the device's music stream volume through isMuted.
        bundle.putBoolean("is_muted", isMuted())
        dispatcher.logEvent("影片播放", bundle)
    }

    /**
     * 記錄影片暫停事件
     */
    fun logVideoPause(post: MDPost, media: MDMedia, videoCurrentTime: Double, videoLength: Double) {
        val bundle = Bundle()
        bundle.putString("user_id", FirebaseAuth.getInstance().uid)
        bundle.putString("group_id", post.group.id.toString())
        bundle.putString("post_id", post.id.toString())
        bundle.putString("media_id", media.id.toString())
        bundle.putDouble("current_time", videoCurrentTime)
        bundle.putString("source_type", media.videoSourceType)
        bundle.putDouble("length", videoLength)
        bundle.putBoolean("is_muted", isMuted())
        dispatcher.logEvent("影片暫停", bundle)
    }

    /**
     * 記錄影片結束事件
     */
    fun logVideoEnd(post: MDPost, media: MDMedia, videoCurrentTime: Double, videoLength: Double) {
        val bundle = Bundle()
        bundle.putString("user_id", FirebaseAuth.getInstance().uid)
        bundle.putString("group_id", post.group.id.toString())
        bundle.putString("post_id", post.id.toString())
        bundle.putString("media_id", media.id.toString())
        bundle.putDouble("current_time", videoCurrentTime)
        bundle.putString("source_type", media.videoSourceType)
        bundle.putDouble("length", videoLength)
        bundle.putBoolean("is_muted", isMuted())
        dispatcher.logEvent("影片結束", bundle)
    }

    /**
     * 記錄影片跳轉事件
     */
    fun logVideoSkip(post: MDPost, media: MDMedia, startTime: Double, endTime: Double, videoLength: Double) {
        // Two consecutive skip events on the same media with identical start, end and other values
        // collapse into one Firebase event; any change in start_time or end_time lets the second
        // one through.
        val bundle = Bundle()
        bundle.putString("user_id", FirebaseAuth.getInstance().uid)
        bundle.putString("group_id", post.group.id.toString())
        bundle.putString("post_id", post.id.toString())
        bundle.putString("media_id", media.id.toString())
        bundle.putDouble("start_time", startTime)
        bundle.putDouble("end_time", endTime)
        bundle.putString("source_type", media.videoSourceType)
        bundle.putDouble("length", videoLength)
        bundle.putBoolean("is_muted", isMuted())
        dispatcher.logEvent("影片跳轉", bundle)
    }

    /**
     * 記錄影片觀看日誌事件
     */
    fun logVideoView(post: MDPost, media: MDMedia, startTime: Double, endTime: Double, videoLength: Double) {
        val bundle = Bundle()
        bundle.putString("user_id", FirebaseAuth.getInstance().uid)
        bundle.putString("group_id", post.group.id.toString())
        bundle.putString("post_id", post.id.toString())
        bundle.putString("media_id", media.id.toString())
        bundle.putDouble("start_time", startTime)
        bundle.putDouble("end_time", endTime)
        bundle.putString("source_type", media.videoSourceType)
        bundle.putDouble("length", videoLength)
        bundle.putBoolean("is_muted", isMuted())
        dispatcher.logEvent("影片觀看日誌", bundle)
    }

    /**
     * 記錄檢舉貼文事件
     */
    fun logPostReport(groupId: Int, postId: Int, reportConfigId: Int, reportConfigName: String, targetUserId: String) {
        // bundleOf stores the ids as strings and the uid as a nullable string, the same value
        // types the Bundle-based methods use for these keys.
        dispatcher.logEvent("檢舉貼文", bundleOf(
            "group_id" to groupId.toString(),
            "post_id" to postId.toString(),
            "report_config_id" to reportConfigId.toString(),
            "report_config_name" to reportConfigName,
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to targetUserId
        ))
    }

    /**
     * 記錄檢舉使用者事件
     */
    fun logUserReview(targetUserId: String, reportConfigId: Int, reportConfigName: String) {
        dispatcher.logEvent("檢舉使用者", bundleOf(
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to targetUserId,
            "report_config_id" to reportConfigId.toString(),
            "report_config_name" to reportConfigName
        ))
    }

    /**
     * 記錄首頁文章列表類型事件
     *
     * 使用 Bundle 參數記錄自訂資料
     */
    fun logPostListType(listType: String) {
        val bundle = Bundle()
        bundle.putString("list_type", listType)
        bundle.putString("user_id", FirebaseAuth.getInstance().uid)
        dispatcher.logEvent("首頁文章列表類型", bundle)
    }

    /**
     * 記錄首頁欄位 Banner 點選事件
     *
     * 使用 Bundle 參數記錄 banner ID
     */
    fun logBannerClick(bannerId: Int) {
        // Repeated taps on the same banner produce identical consecutive events, so only the first
        // reaches Firebase until some other event is logged in between.
        dispatcher.logEvent("首頁banner點擊", bundleOf("banner_id" to bannerId.toString()))
    }

    /**
     * 記錄新增活動使用者事件
     *
     * 使用 Bundle 參數記錄註冊方式
     */
    fun logSignUp(provider: String) {
        // The sign_up and login event names and the method key match Firebase's predefined names,
        // unlike most events here, which use custom names.
        val bundle = Bundle()
        bundle.putString("method", provider)
        dispatcher.logEvent("sign_up", bundle)
    }

    /**
     * 記錄登入活動使用者事件
     *
     * 使用 Bundle 參數記錄登入方式
     */
    fun logLogin(provider: String) {
        val bundle = Bundle()
        bundle.putString("method", provider)
        dispatcher.logEvent("login", bundle)
    }

    /**
     * 記錄點擊前往社群連結事件
     *
     * 使用 Bundle 參數記錄使用者 ID
     */
    fun logGroupLinkClick(mdUser: MDUser) {
        // These three click events report the id of the MDUser passed in, not the signed-in uid
        // that other methods put under user_id.
        val bundle = Bundle()
        bundle.putString("user_id", mdUser.id)
        dispatcher.logEvent("點擊前往社群連結", bundle)
    }

    /**
     * 記錄點擊編輯社群帳號事件
     *
     * 使用 Bundle 參數記錄使用者 ID
     */
    fun logGroupEditClick(mdUser: MDUser) {
        val bundle = Bundle()
        bundle.putString("user_id", mdUser.id)
        dispatcher.logEvent("點擊編輯社群帳號", bundle)
    }

    /**
     * 記錄一般會員點選勳章事件
     *
     * 使用 Bundle 參數記錄使用者 ID
     */
    fun logUserMedalClick(mdUser: MDUser) {
        val bundle = Bundle()
        bundle.putString("user_id", mdUser.id)
        dispatcher.logEvent("click_user_medal_enterance", bundle)
    }

    /**
     * 記錄個人頁面曝光事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logProfileExposure(targetUserId: String) {
        dispatcher.logEvent("個人頁曝光", bundleOf(
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to targetUserId
        ))
    }

    /**
     * 記錄贈送物品事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logGift(targetUserId: String, itemId: Int, itemCount: Int) {
        // item_count is stored as an Int while item_id is turned into a String, so the two keys
        // carry different Bundle types.
        dispatcher.logEvent("贈送物品", bundleOf(
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to targetUserId,
            "item_id" to itemId.toString(),
            "item_count" to itemCount
        ))
    }

    /**
     * 記錄開啟獎勵廣告成功事件
     */
    fun logRewardedAdEarned() {
        // With a null bundle the dispatcher compares names only, so two back-to-back calls log a
        // single event.
        dispatcher.logEvent("post_content_rewarded_ad_earned", null)
    }

    /**
     * 記錄開啟獎勵廣告事件
     */
    fun logRewardedAdShow() {
        dispatcher.logEvent("post_content_rewarded_ad_show", null)
    }

    /**
     * 記錄原生廣告點擊事件
     */
    fun logNativeAdClick() {
        dispatcher.logEvent("post_content_native_ad_click", null)
    }

    /**
     * 記錄檢視社團頁面事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logGroupPageView(groupId: Int) {
        dispatcher.logEvent("檢視社團頁面", bundleOf(
            "group_id" to groupId.toString()
        ))
    }

    /**
     * 記錄發文的社團
     */
    fun logGroup(postId: Int, groupId: Int) {
        dispatcher.logEvent("發文社團", bundleOf(
            "post_id" to postId.toString(),
            "group_id" to groupId.toString()
        ))
    }

    /**
     * 記錄搜尋事件
     *
     * 使用 bundleOf 簡化實作
     */
    @JvmOverloads
    fun logSearch(keyword: String, type: String? = null) {
        // @JvmOverloads gives Java callers a keyword-only overload; when type is omitted the
        // bundle still holds the type key, with a null value.
        dispatcher.logEvent("搜尋紀錄", bundleOf(
            "keyword" to keyword, "type" to type
        ))
    }

    /**
     * 記錄社團搜尋事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logGroupSearch(groupId: Int, keyword: String) {
        dispatcher.logEvent("社團內搜尋紀錄", bundleOf(
            "group_id" to groupId.toString(),
            "keyword" to keyword
        ))
    }

    /**
     * 記錄追蹤社團事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logGroupFollow(groupId: Int) {
        dispatcher.logEvent("追蹤社團", bundleOf(
            "group_id" to groupId.toString()
        ))
    }

    /**
     * 記錄取消追蹤社團事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logGroupUnfollow(groupId: Int) {
        dispatcher.logEvent("取消追蹤社團", bundleOf(
            "group_id" to groupId.toString()
        ))
    }

    /**
     * 記錄加入社團事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logGroupJoin(groupId: Int) {
        dispatcher.logEvent("加入社團", bundleOf(
            "group_id" to groupId.toString()
        ))
    }

    /**
     * 記錄金幣加入社團事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logGroupJoinWithCoin(groupId: Int, itemCount: Int, itemId: Int) {
        // The coin and gem join methods send identical parameters and differ only in event name.
        dispatcher.logEvent("金幣加入社團", bundleOf(
            "group_id" to groupId.toString(),
            "item_count" to itemCount,
            "item_id" to itemId.toString()
        ))
    }

    /**
     * 記錄鑽石加入社團事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logGroupJoinWithGem(groupId: Int, itemCount: Int, itemId: Int) {
        dispatcher.logEvent("鑽石加入社團", bundleOf(
            "group_id" to groupId.toString(),
            "item_count" to itemCount,
            "item_id" to itemId.toString()
        ))
    }

    /**
     * 記錄申請社團事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logGroupApply(groupId: Int) {
        dispatcher.logEvent("申請社團", bundleOf(
            "group_id" to groupId.toString()
        ))
    }

    /**
     * 記錄退出社團事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logGroupLeave(groupId: Int) {
        dispatcher.logEvent("退出社團", bundleOf(
            "group_id" to groupId.toString()
        ))
    }

    /**
     * 記錄貼文金幣打賞事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logPostCoinReward(post: MDPost, itemId: Int, itemCount: Int) {
        // target_user_id is the post author's id, while user_id is whoever is signed in when the
        // reward is logged.
        dispatcher.logEvent("貼文金幣打賞", bundleOf(
            "group_id" to post.group.id.toString(),
            "post_id" to post.id.toString(),
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to post.user.id,
            "item_id" to itemId.toString(),
            "item_count" to itemCount
        ))
    }

    /**
     * 記錄貼文鑽石打賞事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logPostGemReward(post: MDPost, itemId: Int, itemCount: Int) {
        dispatcher.logEvent("貼文鑽石打賞", bundleOf(
            "group_id" to post.group.id.toString(),
            "post_id" to post.id.toString(),
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to post.user.id,
            "item_id" to itemId.toString(),
            "item_count" to itemCount
        ))
    }

    /**
     * 記錄貼文收藏事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logPostSave(post: MDPost) {
        dispatcher.logEvent("貼文收藏", bundleOf(
            "group_id" to post.group.id.toString(),
            "post_id" to post.id.toString(),
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to post.user.id
        ))
    }

    /**
     * 記錄取消貼文收藏事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logPostUnsave(post: MDPost) {
        dispatcher.logEvent("取消貼文收藏", bundleOf(
            "group_id" to post.group.id.toString(),
            "post_id" to post.id.toString(),
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to post.user.id
        ))
    }

    /**
     * 記錄貼文金幣解鎖事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logPostCoinUnlock(post: MDPost) {
        val unlockItem = post.unlockItem
        // When the post has no unlock item, string templating turns item_id into the text "null"
        // and item_count is stored as null, and the event is still sent.
        dispatcher.logEvent("貼文金幣解鎖", bundleOf(
            "group_id" to post.group.id.toString(),
            "post_id" to post.id.toString(),
            "item_id" to "${unlockItem?.id}",
            "item_count" to unlockItem?.count,
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to post.user.id
        ))
    }

    /**
     * 記錄貼文鑽石解鎖事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logPostGemUnlock(post: MDPost) {
        val unlockItem = post.unlockItem
        dispatcher.logEvent("貼文鑽石解鎖", bundleOf(
            "group_id" to post.group.id.toString(),
            "post_id" to post.id.toString(),
            "item_id" to "${unlockItem?.id}",
            "item_count" to unlockItem?.count,
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to post.user.id
        ))
    }

    /**
     * 記錄追蹤使用者事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logTrackUser(targetUserId: String) {
        dispatcher.logEvent("追蹤使用者", bundleOf(
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to targetUserId
        ))
    }

    /**
     * 記錄取消追蹤使用者事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logUserUnfollow(targetUserId: String) {
        dispatcher.logEvent("取消追蹤使用者", bundleOf(
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to targetUserId
        ))
    }

    /**
     * 記錄封鎖使用者事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logUserBlock(targetUserId: String) {
        dispatcher.logEvent("封鎖使用者", bundleOf(
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to targetUserId
        ))
    }

    /**
     * 記錄取消封鎖使用者事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logUserUnblock(targetUserId: String) {
        dispatcher.logEvent("取消封鎖使用者", bundleOf(
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to targetUserId
        ))
    }

    /**
     * 記錄檢舉社團事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logGroupReport(groupId: Int, reportConfigId: Int, reportConfigName: String) {
        dispatcher.logEvent("檢舉社團", bundleOf(
            "group_id" to groupId.toString(),
            "report_config_id" to reportConfigId.toString(),
            "report_config_name" to reportConfigName,
            "user_id" to FirebaseAuth.getInstance().uid
        ))
    }

    /**
     * 記錄管理員刪除貼文事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logAdminDeletePost(
        groupId: Int,
        postId: Int,
        timeDifferenceSeconds: Long,
        targetUserId: String,
        reportConfigId: Int,
        reportConfigName: String
    ) {
        dispatcher.logEvent("管理員刪除貼文", bundleOf(
            "group_id" to groupId.toString(),
            "post_id" to postId.toString(),
            "time_difference_seconds" to timeDifferenceSeconds,
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to targetUserId,
            "report_config_id" to reportConfigId.toString(),
            "report_config_name" to reportConfigName
        ))
    }

    /**
     * 記錄版主刪除貼文事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logModeratorDeletePost(
        groupId: Int,
        postId: Int,
        timeDifferenceSeconds: Long,
        targetUserId: String,
        reportConfigId: Int,
        reportConfigName: String
    ) {
        dispatcher.logEvent("版主刪除貼文", bundleOf(
            "group_id" to groupId.toString(),
            "post_id" to postId.toString(),
            "time_difference_seconds" to timeDifferenceSeconds,
            "user_id" to FirebaseAuth.getInstance().uid,
            "target_user_id" to targetUserId,
            "report_config_id" to reportConfigId.toString(),
            "report_config_name" to reportConfigName
        ))
    }

    /**
     * 記錄自己刪除貼文事件
     *
     * 使用 bundleOf 簡化實作
     */
    fun logOwnPostDelete(post: MDPost) {
        // The elapsed time comes from the post's own createdTimeDifferenceSeconds, whereas the
        // admin and moderator variants take it as an argument.
        dispatcher.logEvent("自己刪除貼文", bundleOf(
            "group_id" to post.group.id.toString(),
            "post_id" to post.id.toString(),
            "time_difference_seconds" to post.createdTimeDifferenceSeconds,
            "user_id" to FirebaseAuth.getInstance().uid
        ))
    }

    /**
     * 記錄發文事件
     *
     * 使用 Bundle 參數記錄發文資訊
     */
    fun logPostCreate(postAdd: MDOPostAdd) {
        // Every key below except group_id and user_id is added only when it has a positive value,
        // so a missing key means zero or none; for example two images and one video give
        // image_count 2 and video_count 1, and no expired_time key when it is null or 0.
        val bundle = bundleOf()
        if (postAdd.unlockItem != null) {
            bundle.putString("item_id", postAdd.unlockItem?.id.toString())
            // let reads unlockItem again through the property, and item_count is added only if
            // that second read is non-null.
            postAdd.unlockItem?.let { bundle.putInt("item_count", it.count) }
        }

        // 媒體類型 3 為影片
        val videoCount = postAdd.media.filter { it.type == 3 }.size
        if (videoCount > 0) {
            bundle.putInt("video_count", videoCount)
        }

        // 媒體類型 0 為圖片
        val imageCount = postAdd.media.filter { it.type == 0 }.size
        if (imageCount > 0) {
            bundle.putInt("image_count", imageCount)
        }

        // A null expiry is treated as 0 and skipped, so only a positive time is sent, stored as a
        // Long.
        if ((postAdd.expired_time ?: 0L) > 0L) {
            bundle.putLong("expired_time", postAdd.expired_time ?: 0L)
        }

        if (postAdd.tagUserList.size > 0) {
            bundle.putInt("user_tag_count", postAdd.tagUserList.size)
        }

        bundle.putString("group_id", postAdd.groupId.toString())
        bundle.putString("user_id", FirebaseAuth.getInstance().uid)

        dispatcher.logEvent("發文", bundle)
    }

    /**
     * Declared inner so its subscriber can reach the outer firebaseAnalytics; one instance lives
     * behind the lazy dispatcher property.
     */
    inner class EventDispatcher {
        /**
         * A PublishSubject delivers only to subscribers present when onNext is called; the
         * subscription is made in init, before logEvent can run, so no event is missed.
         */
        private val subject = PublishSubject.create<Event>()

        init {
            // Two consecutive events count as equal when their names match and every key in the
            // first bundle has an equal value in the second; keys found only in the second are not
            // checked, and a null first bundle compares names alone. Only adjacent events are
            // compared: post_read 5 then post_read 5 sends once, but post_read 5, post_like 5,
            // post_read 5 sends all three.
            subject.distinctUntilChanged { t1: AnalyticsTracker.Event, t2: AnalyticsTracker.Event ->
                t1.name == t2.name && (t1.bundle?.keySet()?.all { key ->
                    t1.bundle?.get(key) == t2.bundle?.get(key)
                } ?: true)
            }
                .subscribe({ event ->
                    firebaseAnalytics?.logEvent(event.name, event.bundle)
                    // Runs on the thread that called onNext, since no scheduler is applied; this
                    // line is logged only for events that passed the filter.
                    Logger2.logTag("distinctFirebaseAnalytics")
                    Logger2.logMessage("d: $event")
                })
        }

        /**
         * Entry point for every log method: it logs the raw event, then emits it synchronously, so
         * the filter and the Firebase call finish before logEvent returns.
         */
        fun logEvent(name: String, bundle: Bundle?) {
            Logger2.logTag("distinctFirebaseAnalytics")
            val event = Event(name, bundle)
            Logger2.logMessage("s: $event")
            subject.onNext(event)
        }
    }

    /**
     * Has no equals override, so the filter compares name and bundle contents itself instead of
     * comparing the events.
     */
    class Event(val name: String, val bundle: Bundle?) {
        override fun toString(): String {
            // Builds the text used in both log lines: the name, a colon, and the Bundle's own
            // string form.
            return name + ": " + bundle + "}"
        }
    }

    /**
     * Built on the first log call; creating it runs EventDispatcher's init and so sets up the
     * subscription.
     */
    val dispatcher: EventDispatcher by lazy {
        EventDispatcher()
    }

    /**
     * Reports muted only when the music stream volume is exactly 0; any nonzero level, however
     * low, counts as not muted.
     */
    fun isMuted(): Boolean {
        val audioManager = MMApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
    }
}
