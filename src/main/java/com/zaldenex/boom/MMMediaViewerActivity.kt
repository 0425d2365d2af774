/*
 * Shows a post's media in a swipeable pager and lets the user play videos, gating playback behind
 * a per-group view cost and reporting views to the server. The launch helpers leave the list and
 * post in static companion fields, and onCreate takes them to build the pager. Selecting a page,
 * or tapping its play button, leads to playVideo2. From there showDialogIfNeeded2 decides between
 * playing at once and showing VideoCostDialog, whose choice comes back through
 * AllowPlayAtIndexAction and checkPlayPermission to the onAllowPlay closure. That closure either
 * mounts a player fragment with showMediaFragment or stores it in pendingAction for onResume. The
 * options menu offers image-only actions: sending the image to a lens app, or downloading it.
 */
package com.zaldenex.boom

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.bc3ts.baoliao.R
import com.zaldenex.boom.ads.AdManager
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.custom_view.MMMediaPreviewView
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.GroupWatchVideoCost
import com.zaldenex.boom.model.MDCheckWatched
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MMMAPIError
import com.zaldenex.boom.model.output.MDOMediaWatched

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import com.zaldenex.boom.api.MMPostEventTracker

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import app.network.BaseActivity
import app.network.LoadingHelper
import app.network.RxErrorHandler

import config.AppConfigHolder

import logging.Logger

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget

import com.bumptech.glide.request.transition.Transition

import app.image.ToastUtils

import widget.ZoomableImageView

/**
 * Registers itself as an observer of its own lifecycle in onCreate; playback requests check that
 * lifecycle's state before touching fragments.
 */
class MMMediaViewerActivity : BaseActivity(), LifecycleObserver {
    @BindView(R.id.toolbar)
    @JvmField
    var mToolbar: Toolbar? = null

    @BindView(R.id.viewPager)
    @JvmField
    var mViewPager: ViewPager? = null

    @BindView(R.id.textViewPhotoCount)
    @JvmField
    var mTextViewPhotoCount: TextView? = null
    /**
     * Written by MediaPagerAdapter.setPrimaryItem with the page view the pager currently treats as
     * primary.
     */
    private var currentPageView: View? = null
    /**
     * Holds a playback request made while the activity was not RESUMED; onResume invokes it, and
     * PlayAfterResumeAction resets it to null after it runs.
     */
    private var pendingAction: (() -> Unit)? = null
    private var postId: Int = 0
    /**
     * Taken from pendingPost in onCreate; null when launched through start. It drives the group
     * cost lookup, the isMe check and read tracking.
     */
    private var post: MDPost? = null
    companion object {
        /**
         * The position travels as an Intent extra, but the list goes through a static field, so
         * setMediaList must run before startActivity because onCreate reads it. This helper leaves
         * pendingPost as it is; onCreate resets it after each read.
         */
        @JvmStatic
        fun start(context: Context, mediaList: ArrayList<Any>?, position: Int) {
            val starter = Intent(context, MMMediaViewerActivity::class.java)
            starter.putExtra("POSITION", position)
            setMediaList(mediaList)
            context.startActivity(starter)
        }

        @JvmStatic
        fun startWithPost(
            context: Context,
            mediaList: ArrayList<Any>?,
            position: Int,
            post: MDPost?
        ) {
            val starter = Intent(context, MMMediaViewerActivity::class.java)
            starter.putExtra("POSITION", position)
            setPost(post)
            setMediaList(mediaList)
            context.startActivity(starter)
        }

        /**
         * Static hand-off slots read by the next onCreate; afterwards pendingPost is reset to
         * null, while pendingMediaList keeps its value.
         */
        private var pendingMediaList: ArrayList<Any>? = null
        private var pendingPost: MDPost? = null
        fun setMediaList(mediaList: ArrayList<Any>?) {
            pendingMediaList = mediaList
        }

        fun setPost(post: MDPost?) {
            pendingPost = post
        }
    }
    private var position = 0
    fun getPosition(): Int {
        return position
    }

    private val noSelectionIndex = -1

    /**
     * Assigned the very list object passed to start, not a copy. The reload callbacks clear and
     * refill it in place, so the caller's list, the adapter and the page listener all see the new
     * contents.
     */
    private var mediaList = ArrayList<Any>()
    fun getMediaList(): ArrayList<Any> {
        return mediaList
    }

    fun getPost(): MDPost? {
        return post
    }

    private val selectedPages = ArrayList<Any>()
    /**
     * Starts false; checkPlayPermission and WatchAndPlayAction read it to decide whether and when
     * a view is reported.
     */
    private var isWatchTracked = false
    fun isWatchTrackedValue(): Boolean {
        return isWatchTracked
    }

    /**
     * The player fragment inside the player_container view; clearPlayer and showMediaFragment
     * remove it before another is added.
     */
    private var currentFragment: Fragment? = null
    fun setPendingAction(callback: (() -> Unit)?) {
        pendingAction = callback
    }

    /**
     * A flatMap step: an input of true means a cost applies and the server must be asked. An
     * output of true means the cost dialog should be shown.
     */
    class CheckWatchedFlow(private val media: MDMedia, private val activity: MMMediaViewerActivity) :
        Function1<Boolean, SingleSource<Boolean>> {
        object IsNotWatchedMapper : Function1<APIObjectResultKT<MDCheckWatched>, Boolean> {
            override fun invoke(it: APIObjectResultKT<MDCheckWatched>): Boolean {
                // Inverts the flag, so a video already watched yields false and plays without the
                // dialog.
                return !it.data.watched
            }
        }

        /**
         * first(false) yields false if the call completes without an item. Failures pass on and
         * become false through onErrorReturnItem in showDialogIfNeeded2. Example: input true,
         * server says watched=false, so true comes out and the dialog opens.
         */
        fun checkWatchedIfNeeded(isNeedCheck: Boolean): SingleSource<Boolean> {
            return if (isNeedCheck) {
                RxErrorHandler.handleErrorsDefaults(
                    MMAPI.apiEndpointInstance.mediaCheckWatched(
                        media.id!!
                    )
                )
                    .map(IsNotWatchedMapper) // 將結果反轉 => isNotWatched
                    .first(false)
            } else {
                Single.just(false)
            }
        }

        override fun invoke(p1: Boolean): SingleSource<Boolean> {
            return checkWatchedIfNeeded(p1)
        }
    }

    /**
     * Adapts checkPlayPermission to a Function1<Int, Unit> so VideoCostDialog can hand back an
     * index; the dialog decides which index that is.
     */
    class AllowPlayAtIndexAction(
        private val activity: MMMediaViewerActivity,
        private val media: MDMedia,
        private val onAllowPlay: Function1<Int?, Unit>,
        private val onDisallowPlay: () -> Unit
    ) : Function1<Int, Unit> {
        private fun checkPlayAtIndex(i: Int) {
            activity.checkPlayPermission(i, media, onAllowPlay, onDisallowPlay)
        }

        override fun invoke(p1: Int) {
            checkPlayAtIndex(p1)
        }
    }

    /**
     * Picks how playback proceeds for the index i from the cost dialog. Index 0 shows an ad, and
     * WatchMediaAction then reports (3, 0) and calls onAllowPlay(null). When isWatchTracked is
     * set, the view is reported here. Otherwise onAllowPlay(i) defers the report. Example: i=5
     * with isWatchTracked false gives onAllowPlay(5), and WatchAndPlayAction reports (3, 5) once
     * the player calls back.
     */
    fun checkPlayPermission(
        i: Int,
        media: MDMedia,
        onAllowPlay: Function1<Int?, Unit>,
        onDisallowPlay: () -> Unit
    ) {
        when {
            i == 0 -> {
                AdManager.getInstance().showAd(
                    this@MMMediaViewerActivity,
                    WatchMediaAction(media, i, onAllowPlay)
                )
            }

            // The report is sent and playback starts at once without waiting for the response. On
            // HTTP 400, MediaWatchErrorHandler runs onDisallowPlay, which calls clearPlayer and
            // removes the player that onAllowPlay(null) just mounted.
            isWatchTracked -> {
                MMAPI.apiEndpointInstance.mediaWatched(
                    MDOMediaWatched(
                        media.id!!,
                        MDOMediaWatched.MDOItem(3, i)
                    )
                ).observeOn(AndroidSchedulers.mainThread())
                    .compose {
                        RxErrorHandler.handleErrors(
                            it,
                            onApiError = MediaWatchErrorHandler(onDisallowPlay, this@MMMediaViewerActivity)
                        )
                    }
                    .subscribe(WatchResultLogger, WatchErrorLogger)
                // null tells WatchAndPlayAction not to report again, since the report went out
                // above.
                onAllowPlay(null)
            }

            else -> {
                onAllowPlay(i)
            }
        }
    }

    /**
     * Returns null when the config flag is off, when the group is null, or when no entry matches.
     * With the flag on, the cost list must be present, or !! throws. Example: a group with id 7
     * and a list holding an entry with groupId 7 returns that entry.
     */
    fun findGroupWatchVideoCost(group: MDGroup?): GroupWatchVideoCost? {
        return if (AppConfigHolder.getInstance().config.app.appAndroidCheckWatchedIsEnable) {
            Logger.i(group)
            Logger.i(AppConfigHolder.getInstance().config.app.appGroupWatchVideoCostMoney)
            AppConfigHolder.getInstance().config.app.appGroupWatchVideoCostMoney!!.firstOrNull { groupWatchVideoCost ->
                group != null && groupWatchVideoCost.groupId == group.id
            }
        } else {
            null
        }
    }

    /**
     * Returns a cold Single: nothing runs until playVideo2 subscribes. The cost comes from the
     * activity's own post group, while the unlock type comes from the post parameter.
     */
    fun showDialogIfNeeded2(
        post: MDPost,
        media: MDMedia,
        onAllowPlay: Function1<Int?, Unit>,
        onDisallowPlay: () -> Unit
    ): Single<Boolean> {
        val groupWatchVideoCost = findGroupWatchVideoCost(this.post?.group)
        // Emits true only when unlockType is not 1, 2 or 3, a cost entry exists, and the post is
        // not the user's own. Example: unlockType 0, a cost found and isMe false gives true, so
        // CheckWatchedFlow asks the server.
        return Single.create<Boolean> {
            // unlock types 1, 2 and 3 never ask for payment
            if (post.unlockType == 1 || post.unlockType == 3 || post.unlockType == 2) {
                it.onSuccess(false)
            } else if (groupWatchVideoCost == null) {
                it.onSuccess(false)
            } else if (this@MMMediaViewerActivity.post?.isMe == true) {
                it.onSuccess(false)
            } else {
                it.onSuccess(true)
            }
        }
            .flatMap(CheckWatchedFlow(media, this@MMMediaViewerActivity))
            .onErrorReturnItem(false)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // Runs after observeOn, so the dialog is built on the main thread. The price is
                // the entry's moneyCount, or 29 when that is null.
                if (it) {
                    VideoCostDialog(
                        this,
                        groupWatchVideoCost?.moneyCount ?: 29,
                        AllowPlayAtIndexAction(
                            this,
                            media,
                            onAllowPlay,
                            onDisallowPlay
                        )
                    ).show()
                } else {
                    // Reached when no cost applies, the video was already watched, or a step
                    // failed. Playback starts with null, so no view is reported later.
                    onAllowPlay(null)
                }
            }
    }

    /**
     * watch and play
     */

    class WatchAndPlayAction(
        private val activity: MMMediaViewerActivity,
        private val integer: Int?,
        private val media: MDMedia
    ) :
        () -> Unit {
        /**
         * On HTTP 400 it tears down the player and shows RewardDialog2; it returns true for every
         * error.
         */
        class WatchErrorHandler(private val activity: MMMediaViewerActivity) :
            Function1<MMMAPIError, Boolean> {
            override fun invoke(it: MMMAPIError): Boolean {
                if (it.httpStatusCode == 400) {
                    activity.clearPlayer()
                    RewardDialog2(activity).show()
                }
                return true
            }
        }

        object WatchResultLogger2 : Function1<APIObjectResultKT<*>, Unit> {
            override fun invoke(p1: APIObjectResultKT<*>) {
                Logger.i(p1)
            }
        }

        object WatchErrorLogger2 : Function1<Throwable, Unit> {
            override fun invoke(e: Throwable) {
                Logger.e(e, "")
            }

        }

        /**
         * Passed to the player as its callback. It reports the stored index only when
         * isWatchTracked is false. A null or 0 index reports nothing here, because 0 was already
         * reported by WatchMediaAction and null means no report is due.
         */
        override fun invoke() {
            if (!activity.isWatchTrackedValue()) {
                if (integer == null || integer == 0) return
                MMAPI.apiEndpointInstance.mediaWatched(
                    MDOMediaWatched(
                        media.id!!,
                        MDOMediaWatched.MDOItem(3, integer)
                    )
                ).observeOn(AndroidSchedulers.mainThread())
                    .compose {
                        RxErrorHandler.handleErrors(
                            it,
                            onApiError = WatchErrorHandler(activity)
                        )
                    }
                    .subscribe(WatchResultLogger2, WatchErrorLogger2)
            }
        }
    }

    /**
     * Runs after the ad for index 0. The report is sent without observeOn or an API error handler,
     * and onAllowPlay(null) runs right away instead of waiting for the response.
     */
    class WatchMediaAction(
        private val media: MDMedia,
        private val i: Int,
        private val onAllowPlay: Function1<Int?, Unit>
    ) :
        () -> Unit {
        override fun invoke() {
            MMAPI.apiEndpointInstance.mediaWatched(
                MDOMediaWatched(
                    media.id!!,
                    MDOMediaWatched.MDOItem(3, i)
                )
            )
                .subscribe(ResultLogger, ErrorLogger)

            onAllowPlay(null)
        }

        object ResultLogger : Function1<APIObjectResultKT<*>, Unit> {
            override fun invoke(p1: APIObjectResultKT<*>) {
                Logger.i(p1)
            }
        }

        object ErrorLogger : Function1<Throwable, Unit> {
            override fun invoke(e: Throwable) {
                Logger.e(e, "")
            }
        }
    }

    private object WatchResultLogger : Function1<APIObjectResultKT<*>, Unit> {
        override fun invoke(p1: APIObjectResultKT<*>) {
            Logger.i(p1)
        }
    }

    private object WatchErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(e: Throwable) {
            Logger.e(e, "")
        }
    }

    /**
     * Stored in pendingAction when play was requested outside RESUMED. After mounting the player
     * it resets pendingAction, so a later onResume does not replay it.
     */
    class PlayAfterResumeAction(
        private val activity: MMMediaViewerActivity,
        private val group: ViewGroup,
        private val media: MDMedia,
        private val callback: () -> Unit
    ) : () -> Unit {
        override fun invoke() {
            activity.showMediaFragment(group, media, callback)
            activity.setPendingAction(null)
        }
    }

    /**
     * Builds one page per mediaList entry and casts each entry to MDMedia, so the list must hold
     * only MDMedia or a ClassCastException follows.
     */
    class MediaPagerAdapter(private val activity: MMMediaViewerActivity) :
        PagerAdapter() {
        /**
         * instantiateItem returns the page view itself as the key, and isViewFromObject compares
         * identity, so the key can be removed directly.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without a parent and added to the container near the end of this method.
            val pagerView =
                activity.layoutInflater.inflate(
                    R.layout.viewpager_media_viewer,
                    null
                ) as ViewGroup
            val mmMediaPreviewView: MMMediaPreviewView =
                pagerView.findViewById<MMMediaPreviewView>(R.id.MMMediaPreviewView)!!
            val media = activity.getMediaList()[position] as MDMedia
            val mediaType = media.type
            val mediaName = media.name
            mmMediaPreviewView.previewHolder.visibility = View.GONE
            // onCreate postponed the enter transition; pages of any type other than 0 start it
            // here, and type 0 pages skip this call.
            if (mediaType != 0) {
                activity.supportStartPostponedEnterTransition()
            }
            when (mediaType) {
                // Type 3: a video preview with a play button.
                3 -> {
                    mmMediaPreviewView.bindMedia(media, 0, activity.getPost(), 1)
                    mmMediaPreviewView.preview.visibility = View.VISIBLE
                    mmMediaPreviewView.preview.scaleType = ImageView.ScaleType.FIT_CENTER
                    mmMediaPreviewView.play.visibility = View.VISIBLE
                    // onPageSelected can also fire this listener through performClick when
                    // watching is free.
                    mmMediaPreviewView.play.setOnClickListener {
                        onMediaPlayClick(media, activity, pagerView, it)
                    }
                    // An unlock of all media replaces the activity's list and rebuilds every page.
                    mmMediaPreviewView.onMediaUnlockAllListener = (
                        ReloadMediaListCallback(
                            activity,
                            this
                        )
                    )
                }
                // Type 0: an image shown in a zoomable view laid over the preview.
                0 -> {
                    mmMediaPreviewView.bindMedia(media, 0, activity.getPost(), 1)
                    mmMediaPreviewView.preview.visibility = View.VISIBLE
                    mmMediaPreviewView.preview.scaleType = ImageView.ScaleType.FIT_CENTER
                    val photoView = ZoomableImageView(container.context)
                    // the opened page takes part in the shared element transition
                    if (activity.getPosition() == position) {
                        photoView.transitionName = "sharedView"
                    }
                    // Posted so the view has been measured; loadPreviewImage asks for a URL at
                    // that width.
                    photoView.post {
                        loadPreviewImage(photoView, media)
                    }
                    // Media without a name keep the image hidden until ShowPreviewAction makes it
                    // visible.
                    if (mediaName.isNullOrEmpty()) {
                        photoView.visibility = View.GONE
                    }
                    mmMediaPreviewView.onMediaUnlockAllListener = (
                        RefreshMediaListCallback(
                            activity,
                            this
                        )
                    )
                    // A single unlock loads the image and reveals it.
                    mmMediaPreviewView.onMediaUnlockListener = (
                        ShowPreviewAction(
                            mmMediaPreviewView,
                            photoView,
                            media
                        )
                    )
                    mmMediaPreviewView.previewHolder.visibility = View.GONE
                    pagerView.addView(
                        photoView,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                }
            }
            container.addView(pagerView)
            // Lets onPageSelected find this page with findViewWithTag; for example, position 2
            // gets "VIEW_TAG_2".
            pagerView.tag = activity.getPageViewTag(position)
            return pagerView
        }

        class ShowPreviewAction(
            private val view: MMMediaPreviewView,
            private val k: ZoomableImageView,
            private val media: MDMedia
        ) : () -> Unit {
            /**
             * Makes the same cover-or-media choice as loadPreviewImage but passes no width, then
             * shows the view.
             */
            override fun invoke() {
                view.preview.scaleType = ImageView.ScaleType.FIT_CENTER
                Glide.with(k).load(
                    if (media.name.isNullOrEmpty()) media.getCoverUrl(MMAPI.postImageUrl)
                    else media.getMediaUrl(MMAPI.postImageUrl)
                )
                    .dontAnimate()
                    .into(k)
                k.visibility = View.VISIBLE
            }
        }

        /**
         * An empty name selects the cover URL and any other name selects the media URL, both
         * requested at the view's current width.
         */
        fun loadPreviewImage(photoView: ZoomableImageView, media: MDMedia) {
            Glide.with(photoView)
                .load(
                    if (media.name.isNullOrEmpty()) media.getCoverUrl(
                        MMAPI.postImageUrl,
                        photoView.width
                    ) else media.getMediaUrl(MMAPI.postImageUrl, photoView.width)
                )
                .dontAnimate()
                .into(photoView)
        }

        /**
         * Plays only when the media has a name; nameless media stay on their preview.
         */
        fun onMediaPlayClick(
            media: MDMedia,
            activity: MMMediaViewerActivity,
            pagerView: ViewGroup,
            it: View
        ) {
            val mediaName = media.name
            if (!mediaName.isNullOrEmpty()) {
                activity.playVideo2(pagerView, media)
            }
        }

        /**
         * Records the primary page before the default handling.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            activity.currentPageView = `object` as View
            super.setPrimaryItem(container, position, `object`)
        }


        override fun getCount(): Int {
            return activity.getMediaList().size
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, which the
         * reload callbacks rely on to show the refilled list.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Clears and refills the activity's list in place and then notifies the adapter; a null
         * list makes !! throw.
         */
        class ReloadMediaListCallback(
            val activity: MMMediaViewerActivity,
            private val adapter: MediaPagerAdapter
        ) : Function1<ArrayList<Any>?, Unit> {
            private fun reloadMediaList(observableMedia: ArrayList<Any>?) {
                activity.getMediaList().clear()
                activity.getMediaList().addAll(observableMedia!!)
                adapter.notifyDataSetChanged()
            }

            override fun invoke(p1: ArrayList<Any>?) {
                reloadMediaList(p1)
            }
        }

        /**
         * Runs the same clear, refill and notify steps as ReloadMediaListCallback, and is attached
         * to image pages.
         */
        class RefreshMediaListCallback(
            val activity: MMMediaViewerActivity,
            private val adapter: MediaPagerAdapter
        ) : Function1<ArrayList<Any>?, Unit> {
            private fun reloadMediaList(observableMedia: ArrayList<Any>?) {
                activity.getMediaList().clear()
                activity.getMediaList().addAll(observableMedia!!)
                adapter.notifyDataSetChanged()
            }

            override fun invoke(p1: ArrayList<Any>?) {
                reloadMediaList(p1)
            }
        }
    }

    /**
     * findViewById on the pager returns the first player_container anywhere in its pages. The
     * fragment is removed first, then the container is detached from its parent; with no player
     * shown, both steps are skipped.
     */
    private fun clearPlayer() {
        val view = mViewPager!!.findViewById<View>(R.id.player_container)
        currentFragment?.let {
            supportFragmentManager
                .beginTransaction()
                .remove(currentFragment!!)
                .commit()
            currentFragment = null
        }
        view?.let {
            (it.parent as ViewGroup).removeView(it)
        }
    }
    /**
     * media view
     */
    private fun showMediaFragment(group: ViewGroup, media: MDMedia, callback: () -> Unit) {
        // Both the media and cover URLs are resolved against videoUploadUrl, not postImageUrl.
        val mediaUrl = media.getMediaUrl(MMAPI.videoUploadUrl)
        val mediaType = media.type
        val mediaCoverUrl = media.getCoverUrl(MMAPI.videoUploadUrl)

        // remove player_container
        val oldContainer = group.findViewById<RelativeLayout>(R.id.player_container)
        // Keeps at most one player container per page.
        if (null != oldContainer) {
            group.removeView(oldContainer)
        }

        // add player_container
        val container = RelativeLayout(activityContext)
        // The id lets the replace call below target this container.
        container.id = R.id.player_container
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        container.gravity = Gravity.CENTER
        container.setBackgroundColor(ContextCompat.getColor(activityContext, android.R.color.black))
        // Added last, so it is drawn above the preview views of the page.
        group.addView(container)

        // 去除舊的 Fragment
        currentFragment?.run {
            supportFragmentManager.beginTransaction().remove(currentFragment!!).commit()
            currentFragment = null
        }

        // Type 2 gets the native player with a cover, and type 1 gets only the URL. Only type 3
        // receives the callback, so watch reports through WatchAndPlayAction happen for type 3
        // alone.
        when (mediaType) {
            2 -> {
                currentFragment = MMNativeVideoPlayerFragment.newInstance(mediaUrl, mediaCoverUrl)
            }
            1 -> {
                currentFragment = YouTubePlayerFragment.newInstance(mediaUrl)
            }
            3 -> {
                // Video views are tracked against the post when one is set.
                post?.let { MMPostEventTracker.getInstance().trackRead(it) }
                val myUo = VideoPlayerFragment.newInstance(mediaUrl, mediaCoverUrl)
                myUo.setCallback(callback)
                currentFragment = myUo
            }
            else -> {
            }
        }

        // Any exception from building or committing the transaction is printed and not rethrown,
        // leaving the black container in place.
        try {
            val fm = supportFragmentManager
            fm.beginTransaction().replace(R.id.player_container, currentFragment!!).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * In checkPlayPermission the function passed in is onDisallowPlay, so an HTTP 400 clears the
     * player before RewardDialog2 appears; every error returns true.
     */
    private class MediaWatchErrorHandler(private val onAllowPlay: () -> Unit, private val activity: MMMediaViewerActivity) : Function1<MMMAPIError, Boolean> {
        override fun invoke(it: MMMAPIError): Boolean {
            if (it.httpStatusCode == 400) {
                onAllowPlay()
                RewardDialog2(
                    activity
                ).show()
            }
            return true
        }
    }

    /**
     * Entry point for a play tap: it checks the status, builds the allow and disallow closures,
     * and then runs the cost check when a post is set.
     */
    private fun playVideo2(group: ViewGroup, media: MDMedia) {
        // Media still converting only show a toast, and no request is made.
        if (media.status == "CONVERTING") {
            ToastUtils.showToast("轉檔中，請稍後再試...")
            return
        }
        Logger.d("click")
        // Mounts the player at once when RESUMED; otherwise it stores PlayAfterResumeAction for
        // onResume, so fragment transactions are not committed while paused.
        val onAllowPlay = fun(i: Int?) {
            val action = WatchAndPlayAction(this@MMMediaViewerActivity, i, media)
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                showMediaFragment(group, media, action)
            } else {
                val action2 = PlayAfterResumeAction(this@MMMediaViewerActivity, group, media, action)
                setPendingAction(action2)
            }
        }
        val onDisallowPlay: () -> Unit = fun() {
            clearPlayer()
        }
        val currentPost = post
        // Without a post there is no group cost to check, so playback starts directly.
        if (currentPost == null) {
            onAllowPlay(null)
            return
        }
        val after10SecondAction = showDialogIfNeeded2(currentPost, media, onAllowPlay, onDisallowPlay)
        // Subscribing starts the chain; both handlers only log.
        after10SecondAction.subscribe(BooleanLogger, ThrowableLogger)
    }

    private object BooleanLogger : Function1<Boolean, Unit> {
        override fun invoke(p1: Boolean) {
            Logger.i(p1)
        }
    }

    private object ThrowableLogger : Function1<Throwable, Unit> {
        override fun invoke(e: Throwable) {
            Logger.e(e, "")
        }
    }

    /**
     * Shared by the adapter and the page listener, so both must build the tag the same way.
     */
    fun getPageViewTag(position: Int): String {
        return "VIEW_TAG_$position"
    }

    private var pageEnabled: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(this)
        // Postponed before the content is set; the adapter starts the transition for non-image
        // pages.
        supportPostponeEnterTransition()
        setContentView(R.layout.activity_media_viewer)
        ButterKnife.bind(this)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.arrow_left)
        position = intent.getIntExtra("POSITION", 0)
        postId = intent.getIntExtra("POST_ID", 0)
        val pendingList = pendingMediaList
        this.mediaList = pendingList ?: ArrayList()
        this.post = pendingPost
        // Reset so a later start() without a post does not reuse this one.
        pendingPost = null
        // With no list the activity finishes before the pager is set up; mediaList has already
        // been set to an empty list.
        if (pendingList == null) {
            finish()
            return
        }
        selectedPages.add(0)
        // Keeps one page on each side alive, so their tagged views exist for findViewWithTag.
        mViewPager!!.offscreenPageLimit = 1
        mViewPager!!.adapter = MediaPagerAdapter(this@MMMediaViewerActivity)
        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // The counter is 1-based, so position 0 of 3 items shows "1/3". The player from the
            // previous page is cleared before anything else.
            override fun onPageSelected(position: Int) {
                Logger.d("onPageSelected: $position")
                mTextViewPhotoCount!!.text = "${position + 1}/${mediaList.size}"
                clearPlayer()
                selectedPages.add(position)
                // A null cost means watching is free, so the selected video starts by itself.
                val groupWatchVideoCost = findGroupWatchVideoCost(
                    post?.group
                )

                // auto-play the selected page when watching is free
                if (groupWatchVideoCost == null) {
                    val pageView = mViewPager!!.findViewWithTag<View>(getPageViewTag(position))
                    pageView?.let {
                        val mmMediaPreviewView: MMMediaPreviewView =
                            pageView.findViewById<MMMediaPreviewView>(R.id.MMMediaPreviewView)!!
                        // Only type 3 pages make the play button visible, so image pages are not
                        // clicked.
                        if (mmMediaPreviewView.play.visibility == View.VISIBLE) {
                            mmMediaPreviewView.play.performClick()
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                Logger.i(state)
            }
        }
        mViewPager!!.addOnPageChangeListener(pageChangeListener)
        // Posted to run after the pending layout, so the starting page has been built. It then
        // gets the same counter, clear and auto-play handling as a page reached by swiping.
        mViewPager?.post { restoreCurrentPage(pageChangeListener, this@MMMediaViewerActivity) }
        mViewPager!!.setCurrentItem(position)
        // The counter is hidden when there is at most one item.
        mTextViewPhotoCount!!.visibility = if (mediaList.size <= 1) View.GONE else View.VISIBLE
        mTextViewPhotoCount!!.text = "${position + 1}/${mediaList.size}"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_media_viewer, menu)
        // Closes the screen from the toolbar navigation icon, bypassing onOptionsItemSelected.
        mToolbar!!.setNavigationOnClickListener { finish() }
        return true
    }

    /**
     * Loads the image with Picasso, saves it to a shareable file and sends it to the lens package.
     * When no activity in that package resolves, it offers to install it.
     */
    fun searchWithGoogleLens(imageUrl: String?) {
        Picasso.get()
            .load(imageUrl)
            .into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    val searchWithGoogleLens = Intent(Intent.ACTION_SEND)
                    searchWithGoogleLens.type = "image/*"
                    searchWithGoogleLens.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(bitmap))
                    // With the package set, resolveActivity returns null unless that app can take
                    // the send intent.
                    searchWithGoogleLens.setPackage("com.google.ar.lens")

                    if (searchWithGoogleLens.resolveActivity(packageManager) != null) {
                        startActivity(searchWithGoogleLens)
                    } else {
                        val packageName = "com.google.ar.lens"
                        AlertDialog.Builder(this@MMMediaViewerActivity)
                            .setTitle("未安裝Google Lens")
                            .setMessage("需要先安裝Google Lens智慧鏡頭，才能分析這張圖片。")
                            .setPositiveButton("去安裝") { dialog, _ ->
                                // open the store app, fall back to the web store
                                try {
                                    // Tries the store app's market scheme first, and falls back to
                                    // the web store page on ActivityNotFoundException.
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=$packageName")
                                        )
                                    )
                                } catch (e: ActivityNotFoundException) {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                        )
                                    )
                                }
                                dialog.dismiss()
                            }
                            .setNegativeButton("取消") { dialog, _ ->
                                dialog.dismiss()
                            }.show()
                    }
                }

                // A failed load or a placeholder gives the user no feedback.
                override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable) {
                }
            })
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to the app's external pictures directory. The
     * fixed file name means each call overwrites the previous image.
     */
    fun saveBitmapToUri(bmp: Bitmap): Uri? {
        var bmpUri: Uri? = null
        try {
            val file =
                File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.jpg")
            val out = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.close()
            // The authority must match a FileProvider registered for this package. On IOException
            // the method returns null, and the send intent then carries a null stream.
            bmpUri = FileProvider.getUriForFile(
                this,
                packageName + ".fileprovider",
                file
            )
        } catch (exception: IOException) {
            Logger.e(exception, "")
        }

        return bmpUri
    }

    /**
     * Calls the listener directly for the pager's current item, without any page change.
     */
    private fun restoreCurrentPage(listener: ViewPager.OnPageChangeListener, activity: MMMediaViewerActivity) {
        listener.onPageSelected(activity.mViewPager!!.currentItem)
    }

    override fun getStatusBarHeight(): Int {
        // Looks up the platform's status bar dimension, and returns 0 when the identifier is not
        // found.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
    }

    /**
     * The check on non-image media comes first, so every menu item only shows a toast on video
     * pages and reports the event as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val media = mediaList[mViewPager!!.currentItem] as MDMedia
        return if (media.type != 0) {
            ToastUtils.showToast("影片不支援此操作")
            true
        } else when (item.itemId) {
            R.id.menu_google_lens -> {
                val currentMedia = mediaList[mViewPager!!.currentItem] as MDMedia
                searchWithGoogleLens(currentMedia.getMediaUrl(MMAPI.postImageUrl))
                true
            }
            R.id.menu_download -> {
                LoadingHelper.show(this)
                // Int.MIN_VALUE is Glide's original-size marker, so the bitmap is decoded at full
                // size before it is passed to sendBitmap.
                val bitmapTarget = object : SimpleTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        sendBitmap(resource)
                    }
                }

                // Requires the download item to have an action view, or !! throws.
                Glide.with(item.actionView!!)
                    .asBitmap()
                    .load((mediaList[mViewPager!!.currentItem] as MDMedia).getMediaUrl(MMAPI.postImageUrl))
                    .into(bitmapTarget)
                true
            }
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs a playback request that was deferred while the activity was not resumed.
        pendingAction?.invoke()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Runs the normal content setup, then makes the window draw under a transparent status bar and
     * offsets the toolbar.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        val window = window

        // 移除透明狀態的標誌
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // 設置狀態欄顏色
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)

        // 控制狀態欄的顯示
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // Layout-fullscreen flags let the content extend under the status bar, so the toolbar is
        // then pushed down by its height.
        window.decorView.systemUiVisibility = uiOptions
        //set top margin to avoid toolbar overlay statusbar
        setMarginStatusBar(findViewById(R.id.toolbar))
    }


    /**
     * Sets the view's top margin to the status bar height; views whose layout params are not
     * margin params are left unchanged.
     */
    override fun setMarginStatusBar(view: View?) {
        if (view == null) {
            return
        }
        // 確保statusBarView的LayoutParams是MarginLayoutParams
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val px = getStatusBarHeight()
            val message = "設定paddingTop: $px"
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = getStatusBarHeight()
            view.requestLayout()
        }
    }

    /**
     * Left empty, so image capture and import events do nothing on this screen.
     */
    override fun onImageCaptured(uri: Uri) {

    }

    override fun onImageImported(uri: Uri) {

    }
}
