package com.zaldenex.boom.custom_view

import android.content.Context
import android.view.View
import app.analytics.AnalyticsTracker
import app.image.IntentUtils
import app.image.ToastUtils
import app.network.ApiResultObserver
import app.network.RxErrorHandler
import com.bc3ts.baoliao.R
import com.zaldenex.boom.GiftAlertView
import com.zaldenex.boom.ShareDialog
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.MMFireChat
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDPostShare
import com.zaldenex.boom.model.MDReward
import com.zaldenex.boom.model.output.MDOPostRewardAdd
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import com.blankj.utilcode.util.ClipboardUtils as ClipboardUtil

@Suppress("RedundantUnitReturnType", "DEPRECATION")
internal class MMPostView {

    /**
     * Logs the delete to analytics before notifying the listener; mdPost must be non-null or the
     * log call throws.
     */
    class PostDeleteObserver(private val view: MMPostView, context: Context) : ApiResultObserver(context) {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT)
        }

        fun onResult(result: APIObjectResultKT): Unit {
            AnalyticsTracker.instance.logOwnPostDelete(view.mdPost!!)
            view.onPostDeleteListener?.onDelete(view.mdPost)
        }
    }

    /**
     * Same success path as PostDeleteObserver without the analytics event.
     */
    class PostDeleteCallback(private val view: MMPostView, context: Context) : ApiResultObserver(context) {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT)
        }

        fun onResult(result: APIObjectResultKT): Unit {
            view.onPostDeleteListener?.onDelete(view.mdPost)
        }
    }

    class MediaUnlockHandler(private val view: MMPostView) : (APIArrayResultKT) -> Unit {
        override fun invoke(data: APIArrayResultKT) {
            showMediaUnlocked(data)
        }

        fun showMediaUnlocked(data: APIArrayResultKT): Unit {
            // The unlocked media list replaces the old one before setPostData redraws, so the view
            // is rebuilt from the new media rather than the locked placeholders.
            view.mdPost?.media = data.array
            view.mdPost?.unlocked = 1
            view.setPostData(view.mdPost)
            view.goUnlockText!!.visibility = View.GONE
            view.unlockTotalText!!.visibility = View.GONE
            view.costedText!!.visibility = View.VISIBLE
            // Reads unlockItem only after the post was reset above, so the diamond count shown is
            // the one carried by the current mdPost; a null post or unlockItem throws here.
            view.costedText!!.text = "您已花費${view.mdPost!!.unlockItem!!.count}鑽石解鎖此篇"
        }
    }

    class MemberRemovedObserver(context: Context) : ApiResultObserver(context) {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT)
        }

        fun onResult(result: APIObjectResultKT): Unit {
            ToastUtils.showMessage("成員已被移除")
        }
    }

    class MemberBlockedObserver(context: Context) : ApiResultObserver(context) {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT)
        }

        fun onResult(result: APIObjectResultKT): Unit {
            ToastUtils.showMessage("成員已被封鎖")
        }
    }

    class LikeStatusHandler(private val post: MDPost, private val view: MMPostView) : (APIObjectResultKT) -> Unit {
        override fun invoke(data: APIObjectResultKT) {
            applyLikeStatus(data)
        }

        fun applyLikeStatus(data: APIObjectResultKT): Unit {
            // The payload must be an MDGeneralStatus; any other type fails the cast before the
            // post is touched. Destructuring takes its first two components as the new like state
            // and count.
            val (status, count) = data.data as MDGeneralStatus
            // Only a transition to status 1 is logged as a like, so unliking updates the post
            // without an analytics event.
            if (status == 1) {
                AnalyticsTracker.instance.logPostLike(post)
            }

            // Updates the captured post, then redraws from view.mdPost; the two agree only while
            // the view still holds that same post.
            post.like = status
            post.likeCount = count
            view.setPostData(view.mdPost)
        }
    }

    class ShareErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Logger2.logError(throwable, "")
        }
    }

    class SharePostToUsers(private val view: MMPostView, private val dialog: ShareDialog) : (ArrayList<Any>) -> Unit {
        override fun invoke(users: ArrayList<Any>) {
            shareToUsers(users)
        }

        fun shareToUsers(users: ArrayList<Any>): Unit {
            // The share URL is fetched first and only then sent to the chosen users, so no message
            // goes out if the share request fails.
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

        class ShareMessageMapper(private val users: ArrayList<Any>) : (APIObjectResultKT) -> CompletableSource {
            override fun invoke(result: APIObjectResultKT): CompletableSource {
                return sendShareMessage(result)
            }

            fun sendShareMessage(result: APIObjectResultKT): CompletableSource {
                val share = result.data as MDPostShare
                return MMFireChat.instance.sendMessageToUserByUserId(share.url, users)
            }
        }
    }

    /**
     * Built without a context, unlike the delete and reward observers.
     */
    class OpenLinkObserver(private val view: MMPostView) : ApiResultObserver() {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT)
        }

        fun onResult(result: APIObjectResultKT): Unit {
            val postShare = result.data as MDPostShare
            IntentUtils.openUrl(view.context, postShare.url)
        }
    }

    class CopyLinkObserver() : ApiResultObserver() {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT)
        }

        fun onResult(result: APIObjectResultKT): Unit {
            val postShare = result.data as MDPostShare
            ClipboardUtil.copyText(postShare.url)
            ToastUtils.showMessage("已複製連結")
        }
    }

    class HideFromHomeHandler(private val view: MMPostView) : (APIObjectResultKT) -> Unit {
        override fun invoke(data: APIObjectResultKT) {
            notifyHideFromHome(data)
        }

        fun notifyHideFromHome(data: APIObjectResultKT): Unit {
            // Passes the post's group to the callback; a missing mdPost throws even when no
            // callback is set.
            view.onPostHideFromHome?.invoke(view.mdPost!!.group)
        }
    }

    class TopPostObserver(private val view: MMPostView, private val top: Int,
                          context: Context) : ApiResultObserver(context) {
        override fun handleSuccess(apiResult: BaseApiResult) {
            onResult(apiResult as APIObjectResultKT)
        }

        fun onResult(result: APIObjectResultKT): Unit {
            // Stores the requested top value only after the server accepts it; any value above
            // zero counts as pinned for the toast, zero or below as unpinned.
            view.mdPost!!.top = top
            view.setPostData(view.mdPost)
            ToastUtils.showMessage(if (top > 0) "置頂了" else "取消置頂了")
        }
    }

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
     * Used where a failed request needs no log or user feedback.
     */
    class EmptyErrorHandler() : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            // Errors are ignored.
        }
    }

    /**
     * Takes the amount first and the reward type second, the reverse of the order MDOPostRewardAdd
     * receives them.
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
                             private val amount: Int, context: Context) : ApiResultObserver(context) {
            override fun handleSuccess(apiResult: BaseApiResult) {
                onResult(apiResult as APIObjectResultKT)
            }

            fun onResult(result: APIObjectResultKT): Unit {
                // The server's reward replaces the local one whatever the type. Type 3 shows the
                // coin alert and type 1 the diamond alert, each with its own analytics event; any
                // other type only refreshes the view.
                view.mdPost!!.reward = result.data as MDReward
                if (rewardType == 3) {
                    GiftAlertView.create(R.drawable.ic_coin, R.color.mm_yellow_fcc500, view, amount)
                            .attachToParent()
                    AnalyticsTracker.instance.logPostCoinReward(view.mdPost!!, 3, amount)
                }
                if (rewardType == 1) {
                    GiftAlertView.create(R.drawable.ic_diamond_green, R.color.mm_blue_5fb9e8, view, amount)
                            .attachToParent()
                    AnalyticsTracker.instance.logPostGemReward(view.mdPost!!, 1, amount)
                }
                view.setPostData(view.mdPost)
            }
        }
    }

}
