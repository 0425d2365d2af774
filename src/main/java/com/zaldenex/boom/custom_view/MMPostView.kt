/*
 * Binds one MDPost into an inflated card layout and turns the card's taps into MMAPI requests
 * whose replies are written back into that same post. setPostData is the single render path: it
 * stores the post in mdPost, recomputes the card's texts and visibilities from it and the display
 * flags, then notifies each registered OnPostUpdateListener. The nested observer and handler
 * classes hold a reference to the view and receive their replies on the main thread. Most of them
 * change view.mdPost and then call setPostData again, so the card redraws from that shared state
 * instead of editing widgets one by one. The display flags only take effect on the next bind, and
 * most handlers use mdPost!!, so they expect a post to still be bound when their reply arrives.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.util.AttributeSet
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.analytics.AnalyticsTracker
import app.image.IntentUtils
import app.image.ToastUtils
import app.network.ApiResultObserver
import app.network.RxErrorHandler
import app.network.handleErrors
import com.bc3ts.baoliao.R
import com.zaldenex.boom.GiftAlertView
import com.zaldenex.boom.MMGroupActivity
import com.zaldenex.boom.RewardDialog
import com.zaldenex.boom.ShareDialog
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.MMFireChat
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDPostShare
import com.zaldenex.boom.model.MDReward
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOGroupId
import com.zaldenex.boom.model.output.MDOPostId
import com.zaldenex.boom.model.output.MDOPostTop
import com.zaldenex.boom.model.output.MDOPostUnlock
import com.zaldenex.boom.model.output.MDOSetGroupUserAuth
import com.zaldenex.boom.custom_view.mediaview.MMBaseMediaView
import com.zaldenex.boom.model.output.MDOPostRewardAdd
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import com.blankj.utilcode.util.ClipboardUtils

/**
 * A post as a card: author, title, text, media, unlock bar, like / comment / share / more actions.
 * The lists bind it with setPostData; MMPostContentFragment shows it with all of the text.
 */
@Suppress("RedundantUnitReturnType", "DEPRECATION")
class MMPostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {

    /**
     * Handles a successful delete of the viewer's own post. It logs an analytics event and then
     * passes the current mdPost to onPostDeleteListener. The cast in handleSuccess expects the
     * delete reply to be an APIObjectResultKT.
     */
    class PostDeleteObserver(private val view: MMPostView, context: Context) : ApiResultObserver<BaseApiResult>(context) {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT<*>)
        }

        fun onResult(result: APIObjectResultKT<*>): Unit {
            // mdPost is read when the reply arrives, not when the menu was opened, so the logged
            // post is whichever one the view holds at that moment.
            AnalyticsTracker.instance.logOwnPostDelete(view.mdPost!!)
            view.onPostDeleteListener?.onDelete(view.mdPost)
        }
    }

    /**
     * Chosen in showMoreMenu when the deleter is not the author. It only forwards the post to
     * onPostDeleteListener and logs no analytics event.
     */
    class PostDeleteCallback(private val view: MMPostView, context: Context) : ApiResultObserver<BaseApiResult>(context) {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT<*>)
        }

        fun onResult(result: APIObjectResultKT<*>): Unit {
            view.onPostDeleteListener?.onDelete(view.mdPost)
        }
    }

    class MediaUnlockHandler(private val view: MMPostView) : (APIArrayResultKT<MDMedia>) -> Unit {
        override fun invoke(data: APIArrayResultKT<MDMedia>) {
            showMediaUnlocked(data)
        }

        fun showMediaUnlocked(data: APIArrayResultKT<MDMedia>): Unit {
            // The server's media array replaces the post's media, and isUnlocked is set to 1
            // before the rebind, so setPostData draws the newly opened media.
            view.mdPost?.media = data.array
            view.mdPost?.isUnlocked = 1
            view.setPostData(view.mdPost)
            // Because isUnlocked is now 1, setPostData computed locked as false, so these lines
            // agree with the bar it has just drawn.
            view.goUnlockText!!.visibility = View.GONE
            view.unlockTotalText!!.visibility = View.GONE
            view.costedText!!.visibility = View.VISIBLE
            view.costedText!!.text = "您已花費${view.mdPost!!.unlockItem!!.count}鑽石解鎖此篇"
        }
    }

    /**
     * Shows a toast after showMoreMenu has set the author's group status to
     * MDEGroupStatus.EMPTY_0. The card itself is not rebound.
     */
    class MemberRemovedObserver(context: Context) : ApiResultObserver<BaseApiResult>(context) {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT<*>)
        }

        fun onResult(result: APIObjectResultKT<*>): Unit {
            ToastUtils.showMessage("成員已被移除")
        }
    }

    /**
     * Same as MemberRemovedObserver, but for the MDEGroupStatus.封鎖_5 request. It only shows a
     * toast.
     */
    class MemberBlockedObserver(context: Context) : ApiResultObserver<BaseApiResult>(context) {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT<*>)
        }

        fun onResult(result: APIObjectResultKT<*>): Unit {
            ToastUtils.showMessage("成員已被封鎖")
        }
    }

    /**
     * Captures the post at tap time. The reply's MDGeneralStatus destructures into the new like
     * flag and like count.
     */
    class LikeStatusHandler(private val post: MDPost, private val view: MMPostView) : (APIObjectResultKT<*>) -> Unit {
        override fun invoke(data: APIObjectResultKT<*>) {
            applyLikeStatus(data)
        }

        fun applyLikeStatus(data: APIObjectResultKT<*>): Unit {
            val (status, count) = data.data as MDGeneralStatus
            // Only a status of 1 is logged. Un-liking still updates the flag and count but sends
            // no analytics event.
            if (status == 1) {
                AnalyticsTracker.instance.logPostLike(post)
            }

            post.like = status
            post.likeCount = count
            // Rebinds view.mdPost, not the captured post. If the view was rebound in the meantime,
            // the captured post is updated but the card shows the newer one.
            view.setPostData(view.mdPost)
        }
    }

    class ShareErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Logger2.logError(throwable, "")
        }
    }

    /**
     * Share-by-message flow: it fetches the post's share URL, then sends it through MMFireChat to
     * the selected users. The progress wrapper covers the whole chain, and the dialog closes only
     * after sending completes. On failure, ShareErrorLogger only logs, so the dialog stays open.
     */
    class SharePostToUsers(private val view: MMPostView, private val dialog: ShareDialog) : (ArrayList<MDUser>) -> Unit {
        override fun invoke(users: ArrayList<MDUser>) {
            shareToUsers(users)
        }

        fun shareToUsers(users: ArrayList<MDUser>): Unit {
            val completable = MMAPI.endpoint.getPostShare(view.mdPost!!.id)
                    .flatMapCompletable { ShareMessageMapper(users).invoke(it) }
            RxErrorHandler.withProgressCompletable(completable, view.context)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onShareComplete(dialog) }, ShareErrorLogger())
        }

        fun onShareComplete(dialog: ShareDialog): Unit {
            ToastUtils.showMessage("已透過訊息傳送")
            dialog.dismiss()
        }

        /**
         * Returns the CompletableSource from the chat send, so flatMapCompletable completes only
         * once that send finishes.
         */
        class ShareMessageMapper(private val users: ArrayList<MDUser>) : (APIObjectResultKT<*>) -> CompletableSource {
            override fun invoke(result: APIObjectResultKT<*>): CompletableSource {
                return sendShareMessage(result)
            }

            fun sendShareMessage(result: APIObjectResultKT<*>): CompletableSource {
                val share = result.data as MDPostShare
                return MMFireChat.instance.sendMessageToUserByUserId(share.url, users)
            }
        }
    }

    /**
     * Opens the share URL with IntentUtils after getPostShare replies. It uses the
     * ApiResultObserver constructor without a context.
     */
    class OpenLinkObserver(private val view: MMPostView) : ApiResultObserver<BaseApiResult>() {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT<*>)
        }

        fun onResult(result: APIObjectResultKT<*>): Unit {
            val postShare = result.data as MDPostShare
            IntentUtils.openUrl(view.context, postShare.url)
        }
    }

    /**
     * Copies the share URL to the clipboard and confirms with a toast. No card state changes.
     */
    class CopyLinkObserver() : ApiResultObserver<BaseApiResult>() {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT<*>)
        }

        fun onResult(result: APIObjectResultKT<*>): Unit {
            val postShare = result.data as MDPostShare
            ClipboardUtils.copyText(postShare.url)
            ToastUtils.showMessage("已複製連結")
        }
    }

    /**
     * Hands the post's group to onPostHideFromHome so the host can react. The card is not rebound.
     */
    class HideFromHomeHandler(private val view: MMPostView) : (APIObjectResultKT<*>) -> Unit {
        override fun invoke(data: APIObjectResultKT<*>) {
            notifyHideFromHome(data)
        }

        fun notifyHideFromHome(data: APIObjectResultKT<*>): Unit {
            view.onPostHideFromHome?.invoke(view.mdPost!!.group)
        }
    }

    /**
     * top is the requested value (1 to pin, 0 to unpin), computed in showMoreMenu. It is written
     * into mdPost only after the server accepts it, and top > 0 picks the toast text.
     */
    class TopPostObserver(private val view: MMPostView, private val top: Int,
                          context: Context) : ApiResultObserver<BaseApiResult>(context) {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT<*>)
        }

        fun onResult(result: APIObjectResultKT<*>): Unit {
            view.mdPost!!.top = top
            view.setPostData(view.mdPost)
            ToastUtils.showMessage(if (top > 0) "置頂了" else "取消置頂了")
        }
    }

    /**
     * Logs the throwable with an empty message. ApiErrorLogger, RequestErrorLogger and
     * ActionErrorLogger below have the same body.
     */
    class ErrorLogger() : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            Logger2.logError(err, "")
        }
    }

    class ApiErrorLogger() : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            Logger2.logError(err, "")
        }
    }

    class RequestErrorLogger() : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            Logger2.logError(err, "")
        }
    }

    class ActionErrorLogger() : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            Logger2.logError(err, "")
        }
    }

    /**
     * Discards the error, so a failed hide-from-home request leaves no trace on screen or in the
     * log.
     */
    class EmptyErrorHandler() : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            // Errors are ignored.
        }
    }

    /**
     * Confirm callback for RewardDialog. It posts the amount and type with mIntPostId, read when
     * confirm is pressed, which is 0 when no post is bound.
     */
    class RewardRequest(private val view: MMPostView) : (Int, Int) -> Unit {
        override fun invoke(amount: Int, rewardType: Int) {
            sendReward(amount, rewardType)
        }

        fun sendReward(amount: Int, rewardType: Int): Unit {
            MMAPI.endpoint.setPostReward(MDOPostRewardAdd(view.mIntPostId, rewardType, amount))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RewardObserver(view, rewardType, amount, view.context))
        }

        class RewardObserver(private val view: MMPostView, private val rewardType: Int,
                             private val amount: Int, context: Context) : ApiResultObserver<BaseApiResult>(context) {
            override fun handleSuccess(apiResult: BaseApiResult) {
                onResult(apiResult as APIObjectResultKT<*>)
            }

            fun onResult(result: APIObjectResultKT<*>): Unit {
                // The server's MDReward replaces the post's reward before the rebind at the end.
                view.mdPost!!.reward = result.data as MDReward
                // Only types 3 and 1 get an animation and an analytics event. For example, type 3
                // with amount 50 shows the coin icon with 50 and logs a coin reward. Any other
                // type only stores the reward and rebinds.
                if (rewardType == 3) {
                    GiftAlertView.obtain(R.drawable.ic_coin, R.color.mm_yellow_fcc500, view, amount)
                            .attachToParent()
                    AnalyticsTracker.instance.logPostCoinReward(view.mdPost!!, 3, amount)
                }
                if (rewardType == 1) {
                    GiftAlertView.obtain(R.drawable.ic_diamond_green, R.color.mm_blue_5fb9e8, view, amount)
                            .attachToParent()
                    AnalyticsTracker.instance.logPostGemReward(view.mdPost!!, 1, amount)
                }
                view.setPostData(view.mdPost)
            }
        }
    }

    /**
     * Receives the post that is bound when the delete reply arrives, which can be null if it was
     * cleared.
     */
    fun interface OnPostDeleteListener {
        fun onDelete(post: MDPost?)
    }

    /**
     * Called at the end of every setPostData with a non-null post.
     */
    fun interface OnPostUpdateListener {
        fun onPostUpdated(mdPost: MDPost)
    }

    @JvmField
    var onPostDeleteListener: OnPostDeleteListener? = null
    var onPostHideFromHome: ((MDGroup) -> Unit)? = null

    fun setOnPostDeleteListener(listener: OnPostDeleteListener) {
        onPostDeleteListener = listener
    }
    /**
     * setOnPostDataChangeListener appends to this list rather than replacing it, and
     * clearListeners is the only way to empty it.
     */
    private val onPostUpdateListeners = ArrayList<OnPostUpdateListener>()

    /**
     * setPostData assigns this even when given null. The nested handlers read it when their
     * replies arrive.
     */
    var mdPost: MDPost? = null
    /**
     * Falls back to 0 when no post is bound. RewardRequest sends it as the post id.
     */
    val mIntPostId: Int
        get() = mdPost?.id ?: 0

    /**
     * These flags are read only inside setPostData, so a change shows on the next bind.
     * allContentVisible differs because its setter rebinds immediately.
     */
    var groupNameShow = true
    var levelShow = false
    var topVisible = false
    var hideFromHomeOptionShow = false
    private var allContentVisible = false

    private val userHeaderView: MMUserHeaderView
    /**
     * The header widgets are looked up inside MMUserHeaderView and are nullable, so every write to
     * them is a safe call.
     */
    private val userNameText: TextView?
    private val userLevelText: TextView?
    private val groupNameText: TextView?
    private val postTimeText: TextView?
    var mTextViewActivityTitle: TextView?
    private val titleText: TextView
    var contentPreviewText: TextView?
    var contentPreviewView: MMPostContentUrlPreviewView?
    private val mediaView: MMBaseMediaView
    /**
     * The unlock bar container. It is shown whenever the post has an unlockItem, whether the post
     * is locked or not.
     */
    private val unlockLayout: View
    var goUnlockText: TextView?
    var unlockTotalText: TextView?
    var costedText: TextView?
    private val likeText: TextView
    private val likeCountText: TextView
    private val commentCountText: TextView
    var commentView: View?
    private val topText: TextView

    /**
     * Inflates view_post into this card and caches its children. Each !! lookup throws during
     * construction if its id is missing from the layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_post, this, true)
        userHeaderView = findViewById(R.id.mmUserHeaderView)!!
        userNameText = userHeaderView.findViewById(R.id.textView_userName)
        userLevelText = userHeaderView.findViewById(R.id.textView_userLevel)
        groupNameText = userHeaderView.findViewById(R.id.textView_groupName)
        postTimeText = userHeaderView.findViewById(R.id.textView_postTime)
        mTextViewActivityTitle = findViewById(R.id.textView_activityTitle)
        titleText = findViewById(R.id.textView_title)!!
        contentPreviewText = findViewById(R.id.textView_postContentPreview)
        contentPreviewView = findViewById(R.id.textView_postContent)
        mediaView = findViewById(R.id.mediaView)!!
        unlockLayout = findViewById(R.id.linearLayout_unlock)!!
        goUnlockText = findViewById(R.id.textView_go_unlock)
        unlockTotalText = findViewById(R.id.textView_unlock_total)
        costedText = findViewById(R.id.textView_costed)
        likeText = findViewById(R.id.textView_Like)!!
        likeCountText = findViewById(R.id.textView_LikeCount)!!
        commentCountText = findViewById(R.id.textView_commentCount)!!
        commentView = findViewById(R.id.ViewComment)
        topText = findViewById(R.id.textView_top)!!
        // Like, share and more act on the post bound at tap time and return early when none is
        // bound.
        findViewById<View>(R.id.ViewLike)!!.setOnClickListener { toggleLike() }
        findViewById<View>(R.id.ViewShare)!!.setOnClickListener { showShareMenu(it) }
        findViewById<View>(R.id.ViewMore)!!.setOnClickListener { showMoreMenu(it) }
        findViewById<View>(R.id.ViewReward)!!.setOnClickListener { showRewardDialog() }
        // Opens MMGroupActivity with the post's group id and group. setPostData hides this text
        // when the group id is 0.
        groupNameText?.setOnClickListener {
            mdPost?.group?.let { MMGroupActivity.startActivity(it.id, it, context) }
        }
        goUnlockText?.setOnClickListener { unlockPost() }
    }

    /** Shows the whole text (the post page) instead of the preview of the lists. */
    fun setAllPostContentVisible(visible: Boolean) {
        // Rebinds only if a post is already bound. Otherwise the flag is applied on the next
        // setPostData.
        allContentVisible = visible
        mdPost?.let { setPostData(it) }
    }

    fun setOnPostDataChangeListener(listener: OnPostUpdateListener) {
        onPostUpdateListeners += listener
    }

    /**
     * Detaches every host callback. Replies still in flight then skip their listener calls, but
     * can still rebind the card.
     */
    fun clearListeners() {
        onPostUpdateListeners.clear()
        onPostDeleteListener = null
        onPostHideFromHome = null
    }

    fun setPostData(post: MDPost?) {
        mdPost = post
        // A null post clears mdPost but leaves every widget as it was drawn for the previous post.
        if (post == null) return
        userNameText?.text = if (post.isAnonymous) context.getString(R.string.anonymous) else post.user.name
        userLevelText?.visibility = if (levelShow) View.VISIBLE else View.GONE
        userLevelText?.text = "Lv.${post.user.level}"
        // A group id of 0 hides the name even when groupNameShow is true.
        groupNameText?.visibility = if (groupNameShow && post.group.id != 0) View.VISIBLE else View.GONE
        groupNameText?.text = post.group.name
        // DateUtils.getRelativeTimeSpanString takes epoch milliseconds, so createdTime is expected
        // in that unit.
        postTimeText?.text = DateUtils.getRelativeTimeSpanString(post.createdTime)
        mTextViewActivityTitle?.visibility = if (post.activity != null) View.VISIBLE else View.GONE
        mTextViewActivityTitle?.text = post.activity?.name
        titleText.visibility = if (post.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        titleText.text = post.title
        contentPreviewText?.text = post.content
        // In list mode the preview is capped at 5 lines. Full mode lifts the cap, binds the URL
        // preview view and shows it; otherwise that view is hidden.
        contentPreviewText?.maxLines = if (allContentVisible) Int.MAX_VALUE else 5
        if (allContentVisible) contentPreviewView?.bindPost(post, 0)
        contentPreviewView?.visibility = if (allContentVisible) View.VISIBLE else View.GONE
        // Null media is treated as an empty list. That hides the media view, but bindMedias still
        // runs with the empty list.
        val media = post.media ?: ArrayList()
        mediaView.visibility = if (media.isEmpty()) View.GONE else View.VISIBLE
        mediaView.bindMedias(media, post.user.id, post)
        // The unlock bar: a locked post of another user offers to unlock all of its media.
        val locked = post.unlockItem != null && post.isUnlocked != 1 && !post.isMe
        // Example: with an unlockItem present, isUnlocked 0 and isMe false, locked is true, so the
        // go-unlock and total texts show and costedText hides. After unlocking, isUnlocked is 1
        // and costedText shows. On the author's own locked post the bar shows with neither text,
        // because isMe forces locked to false and isUnlocked is not 1.
        unlockLayout.visibility = if (post.unlockItem != null) View.VISIBLE else View.GONE
        goUnlockText?.visibility = if (locked) View.VISIBLE else View.GONE
        unlockTotalText?.visibility = if (locked) View.VISIBLE else View.GONE
        // The count falls back to 0 without an unlockItem. Both texts are set even while they are
        // hidden.
        unlockTotalText?.text = "解鎖全部需 ${post.unlockItem?.count ?: 0} 鑽石"
        costedText?.visibility = if (!locked && post.isUnlocked == 1) View.VISIBLE else View.GONE
        costedText?.text = "您已花費${post.unlockItem?.count ?: 0}鑽石解鎖此篇"
        // Only like == 1 draws the selected state. Any other value draws the button as unliked.
        likeText.isSelected = post.like == 1
        likeCountText.text = post.likeCount.toString()
        commentCountText.text = post.commentCount.toString()
        // Needs both topVisible and a positive top value.
        topText.visibility = if (topVisible && post.top > 0) View.VISIBLE else View.GONE
        // Runs after all widgets are updated, on every rebind, including those triggered by API
        // replies.
        onPostUpdateListeners.forEach { it.onPostUpdated(post) }
    }

    /**
     * The server decides the new like state. Nothing changes locally until LikeStatusHandler
     * applies the reply, so a failed request is only logged.
     */
    fun toggleLike() {
        val post = mdPost ?: return
        MMAPI.endpoint.setPostLike(MDOPostId(post.id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LikeStatusHandler(post, this), ApiErrorLogger())
    }

    /**
     * Follows the same pattern for saving. The returned status becomes post.collection; a value of
     * 1 picks the save event and toast, and any other value picks the unsave ones.
     */
    fun toggleCollection() {
        val post = mdPost ?: return
        MMAPI.endpoint.setPostCollection(MDOPostId(post.id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    post.collection = result.data.status
                    if (post.collection == 1) AnalyticsTracker.instance.logPostSave(post) else AnalyticsTracker.instance.logPostUnsave(post)
                    ToastUtils.showMessage(if (post.collection == 1) "已收藏" else "已取消收藏")
                    setPostData(post)
                }, ActionErrorLogger())
    }

    /**
     * Returns without a request when no post or no unlockItem is bound. On success,
     * MediaUnlockHandler receives the returned media list; errors reach RequestErrorLogger.
     */
    private fun unlockPost() {
        val post = mdPost ?: return
        val item = post.unlockItem ?: return
        MMAPI.endpoint.postUnlock(MDOPostUnlock(post.id, item))
                .observeOn(AndroidSchedulers.mainThread())
                .handleErrors()
                .let { RxErrorHandler.withProgress(it, context) }
                .subscribe(MediaUnlockHandler(this), RequestErrorLogger())
    }

    private fun showRewardDialog() {
        // Each tap creates a new dialog. Its callback holds this view rather than a post, so the
        // reward goes to whichever post is bound when confirm is pressed.
        RewardDialog(context).apply { confirmCallback = RewardRequest(this@MMPostView) }.show()
    }

    fun showShareMenu(anchor: View) {
        val post = mdPost ?: return
        val popup = PopupMenu(context, anchor)
        popup.menu.add(0, MENU_SHARE_BY_MESSAGE, 0, "用訊息傳送")
        popup.menu.add(0, MENU_OPEN_LINK, 1, "分享")
        popup.menu.add(0, MENU_COPY_LINK, 2, "複製連結")
        // Each item id maps to one branch. Returning true marks every click as handled.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                MENU_SHARE_BY_MESSAGE -> {
                    // The dialog's selection callback runs the whole share flow and dismisses the
                    // dialog itself.
                    val dialog = ShareDialog(context, null, null, false)
                    dialog.setTitle("用訊息傳送")
                    dialog.setOnUsersSelected(SharePostToUsers(this, dialog))
                    dialog.show()
                }
                // Open-link and copy-link each fetch the share URL again from getPostShare on
                // every click.
                MENU_OPEN_LINK -> MMAPI.endpoint.getPostShare(post.id).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(OpenLinkObserver(this))
                MENU_COPY_LINK -> MMAPI.endpoint.getPostShare(post.id).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CopyLinkObserver())
            }
            true
        }
        popup.show()
    }

    /** Delete (author, moderators), pin (moderators), hide the group from home, remove or block the author (moderators). */
    fun showMoreMenu(anchor: View) {
        val post = mdPost ?: return
        // manager is true for group status 板主_3 or 管理員_4. It alone gates pinning, and combined
        // with isMe it gates deleting.
        val manager = post.group.status == MDEGroupStatus.板主_3 || post.group.status == MDEGroupStatus.管理員_4
        val popup = PopupMenu(context, anchor)
        if (post.isMe || manager) popup.menu.add(0, MENU_DELETE, 0, "刪除文章")
        if (manager) popup.menu.add(0, MENU_TOP, 1, if (post.top > 0) "取消置頂" else "置頂")
        // Shown whenever the host sets hideFromHomeOptionShow, whatever the viewer's status.
        if (hideFromHomeOptionShow) popup.menu.add(0, MENU_HIDE_FROM_HOME, 2, "不在首頁顯示此社團")
        // Member actions are never added for the viewer's own post, so they cannot be applied to
        // oneself from this menu.
        if (manager && !post.isMe) {
            popup.menu.add(0, MENU_REMOVE_MEMBER, 3, "移除成員")
            popup.menu.add(0, MENU_BLOCK_MEMBER, 4, "封鎖成員")
        }
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                MENU_DELETE -> MMAPI.endpoint.setPostDelete(post.id).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(if (post.isMe) PostDeleteObserver(this, context) else PostDeleteCallback(this, context))
                MENU_TOP -> {
                    // Any positive top counts as pinned. For example, top 2 requests 0 and top 0
                    // requests 1.
                    val top = if (post.top > 0) 0 else 1
                    MMAPI.endpoint.setTop(MDOPostTop(post.id, top)).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(TopPostObserver(this, top, context))
                }
                MENU_HIDE_FROM_HOME -> MMAPI.endpoint.putGroupHideFromHome(MDOGroupId(post.group.id))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(HideFromHomeHandler(this), EmptyErrorHandler())
                // Removing and blocking send the same setGroupUserAuth request for the group and
                // author, differing only in the status value.
                MENU_REMOVE_MEMBER -> MMAPI.endpoint.setGroupUserAuth(MDOSetGroupUserAuth(post.group.id, post.user.id, MDEGroupStatus.EMPTY_0))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MemberRemovedObserver(context))
                MENU_BLOCK_MEMBER -> MMAPI.endpoint.setGroupUserAuth(MDOSetGroupUserAuth(post.group.id, post.user.id, MDEGroupStatus.封鎖_5))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MemberBlockedObserver(context))
            }
            true
        }
        popup.show()
    }

    /**
     * Item ids for both popups. They are distinct, so each when branch matches exactly one item.
     */
    companion object {
        private const val MENU_SHARE_BY_MESSAGE = 1
        private const val MENU_OPEN_LINK = 2
        private const val MENU_COPY_LINK = 3
        private const val MENU_DELETE = 4
        private const val MENU_TOP = 5
        private const val MENU_HIDE_FROM_HOME = 6
        private const val MENU_REMOVE_MEMBER = 7
        private const val MENU_BLOCK_MEMBER = 8
    }
}
