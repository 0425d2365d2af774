/*
 * Shows one post as a single scrolling list: the post body with in-article ads, polls, the post
 * card, hot comments, the comment list with ads, recommended posts, and a comment input bar.
 * onCreateView builds each section as its own adapter, chains them in a ConcatAdapter and starts
 * loadPostContent. That call takes the post from memory or the server, binds it in onPostLoaded,
 * and on success reloads comments, hot comments and recommendations through refreshPostViews. The
 * mutable post field feeds every binding step, and postId and targetCommentId treat 0 as absent.
 * Ads and the comment helper are created only after a post has arrived.
 */
package com.zaldenex.boom

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.bc3ts.baoliao.R
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zaldenex.boom.ads.MMAdmobAdManager
import com.zaldenex.boom.ads.x.AdAdapter
import com.zaldenex.boom.ads.x.NativeAdViewHolder
import com.zaldenex.boom.api.ApiClient
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.custom_view.MMInputView
import com.zaldenex.boom.custom_view.MMPostView
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDAecdl
import com.zaldenex.boom.model.MDComment
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDEPoseReferenceType
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDPoll
import com.zaldenex.boom.model.MDPollOption
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDPostReference
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.MDTagUserIndex
import com.zaldenex.boom.model.MMMAPIError
import com.zaldenex.boom.model.output.MDOPollId
import com.squareup.picasso.Picasso

import app.binding.ActivityPostContentBinding
import app.binding.PostCommentElementBinding
import app.binding.PostContentSubheaderBinding

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.ArrayList

import app.ads.AecdlManager
import app.analytics.AnalyticsTracker
import config.AppConfigHolder
import app.image.DateUtils
import app.image.ToastUtils
import com.trello.rxlifecycle3.android.FragmentEvent
import app.list.adapterIndexOf
import app.list.findAdapterForPosition
import app.list.findAdapterRightPosition
import logging.Logger2
import app.network.ApiResultObserver
import app.network.BaseFragment
import app.network.RxErrorHandler
import util.DimenUtil

class MMPostContentFragment : BaseFragment() {
    /**
     * Built on first access with requireContext and layoutInflater, so it must not be touched
     * before the fragment is attached; onCreateView is the first reader, when it wraps it in
     * mCommentListTitleViewAdapter.
     */
    val loadPreviousLayout: LinearLayout by lazy { createLoadPreviousLayout(requireContext()) }
    /**
     * Age gate shown for safe-search posts. Cancelling it shows a toast and, inside the pager
     * activity, moves on to the next post. Confirming dismisses it and passes the birthday to
     * ageRestrictionHandler.
     */
    private val cancelDialog: Dialog by lazy {
        // The lambdas below capture this variable, not its value. It is assigned once the dialog
        // is built, so by the time any callback runs it holds the dialog.
        var dialog: Dialog? = null
        dialog = EditProfileDialog(requireActivity(), 1) { birthday, age ->
            dialog?.dismiss()
            // ageRestrictionHandler returns a function, which is called here right away with the
            // values the dialog reported.
            ageRestrictionHandler { dialog }(birthday, age)
        }.apply {
            setOnCancelListener {
                ToastUtils.showMessageDelayed("🔞此貼文須年滿十八歲才可以瀏覽🔞")
                (dialog?.ownerActivity as? MMPostContentPagerActivity)?.goToNextPage()
            }
        }
        // Never null here: the assignment above runs before this line.
        dialog!!
    }

    /**
     * Holds every row of the screen. The order in which adapters are added in onCreateView decides
     * their order on screen.
     */
    lateinit var mConcatAdapter: ConcatAdapter
    private lateinit var mmCommentHotRecyclerViewAdapter: CommentRecyclerAdapter
    /**
     * Full comment list. It is wrapped by admobAdapter, which mixes ads into it, and it is the
     * adapter that scrollToTargetComment and onCommentReply search.
     */
    private var commentAdapter: CommentRecyclerAdapter? = null
    /**
     * Renders the post body. postAdAdapter wraps it so in-article ads can be placed between body
     * rows.
     */
    lateinit var mmPostContentUrlPreviewAdapter: PostBodyAdapter
    /**
     * Null when createAdAdapter returns null; every scroll path checks for null and falls back to
     * the raw comment position.
     */
    var admobAdapter: AdAdapter? = null
    private var postAdAdapter: AdAdapter? = null
    lateinit var mmPollAdapter: PollAdapter

    private var postView: MMPostView? = null

    // Falls back to the id of the loaded post; 0 is stored as "no id"
    var postId: Int? = null
        get() = field ?: post?.id
        set(value) {
            // Example: onCreate reads a missing EXTRA_POST_ID as 0, which is stored as null, so
            // the getter falls back to post?.id.
            field = if (value != null && value == 0) null else value
        }
    var post: MDPost? = null
    /**
     * Used only when postId resolves to null, to request the post by its hash id instead.
     */
    private var hashPostId: String? = null
    var targetCommentId: Int? = null
        set(value) {
            // Same 0-to-null rule as postId. A non-null value asks for a scroll to that comment
            // and is cleared once the scroll has happened.
            field = if (value != null && value == 0) null else value
        }
    var recyclerView: RecyclerView? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var inputView: MMInputView? = null
    private var viewPager: ViewPager? = null
    private var layoutManager: LinearLayoutManager? = null
    private var toolbar: Toolbar? = null
    private var loadingLayout: RelativeLayout? = null
    private var commentView: View? = null
    private var admobCommentListId: String? = null
    private var admobInArticleId: String? = null
    private var commentInputHelper: CommentInputHelper? = null
    /**
     * When true, the first server request uses ApiClient.AuthMode.NoAuth. It is reset to false as
     * soon as any post arrives.
     */
    var useCache: Boolean = false
    private var _binding: ActivityPostContentBinding? = null
    val binding: ActivityPostContentBinding
        get() = _binding!!
    private var subheaderBinding: PostContentSubheaderBinding? = null

    /**
     * Each FullSpanHeaderAdapter wraps one fixed view as a single row that starts hidden and is
     * shown with showItem once there is content for it.
     */
    private lateinit var mPostViewSimpleViewAdapter: FullSpanHeaderAdapter
    private var titleAdContainer: LinearLayout? = null
    private lateinit var mTitleAdContainerSimpleViewAdapter: FullSpanHeaderAdapter
    private var recommendAdContainer: LinearLayout? = null
    private lateinit var mRecommendAdContainerSimpleViewAdapter: FullSpanHeaderAdapter
    private lateinit var mCommentListTitleViewAdapter: FullSpanHeaderAdapter
    private lateinit var mLoadPreviousCommentViewAdapter: FullSpanHeaderAdapter
    private var loadPreviousView: View? = null
    private lateinit var mCommentHotTitleSimpleViewAdapter: FullSpanHeaderAdapter
    private lateinit var mTextViewPostRecommendTitleSimpleViewAdapter: FullSpanHeaderAdapter
    private var topViewGroup: ViewGroup? = null
    private var recommendTitleView: TextView? = null
    /**
     * Created once in setupRecommendView. Until then it is null, and loadRecommendPosts uses !! on
     * it.
     */
    var postRecommendView: PostListAdapter? = null
    private lateinit var mPostViewTopSimpleViewAdapter: FullSpanHeaderAdapter

    private var activityImage: ImageView? = null

    /**
     * Runs on the main thread once preparePostData has set post. The options menu is rebuilt
     * because the report item depends on the loaded group's status.
     */
    private fun onPostLoaded(isForceRefreshPost: Boolean) {
        requireActivity().invalidateOptionsMenu()

        inputView!!.insertGroup(post!!.group)

        // Throws IllegalStateException if postId is still null. The exception then travels down
        // the error path in loadPostContent.
        initCommentHelper(post!!)

        commentAdapter!!.setPost(post)

        // Ads are skipped for safe-search posts unless the remote flag allows them there.
        if (!post!!.safeSearch ||
            AppConfigHolder.instance.config.ad.adAndroidPostUnsafeSearchIsEnable
        ) {
            loadAds()
        }
        showSafeSearchDialog()
        bindPost(post)

        // Forced refreshes, such as pull-to-refresh or a reload after a poll vote, are not logged
        // again as a read.
        if (!isForceRefreshPost) {
            AnalyticsTracker.instance.logPostRead(post!!)
        }

        updateActionBarTitle()

        // Checked last, after binding, so a post that is not actionable is still shown. The
        // exception makes the Completable fail, so onPostLoadFinished does not run and the comment
        // lists are not loaded.
        if (post == null || !post!!.isActionable) throw Exception("內容不可見")
    }

    /**
     * Success step of loadPostContent. The comment-list ad unit is retargeted with the loaded
     * post's group before any list reload starts.
     */
    private fun onPostLoadFinished(refreshComment: Boolean, refreshPostContent: Boolean) {
        admobAdapter?.setAdUnit(
            admobCommentListId!!,
            MMAdmobAdManager.instance.buildTargeting(post?.group?.takeIf { true }?.id)
        )

        // A pending targetCommentId also forces a comment load, so the target comment can be
        // found and scrolled to.
        if (refreshComment || refreshPostContent || targetCommentId != null) {
            // Example: a sort change calls loadPostContent(false, true). The subscriber in
            // loadPostContent passes (true, false) here, so the lists reload even though the post
            // itself came from memory.
            refreshPostViews(post!!)
        }

        inputView!!.setAnonymousCheckBoxVisibility(post?.commentCanUseAnonymous == true)
        // This only ever checks the box. A post whose default is not anonymous leaves the box as
        // the user set it.
        if (post?.isDefaultCommentAnonymous == true) {
            inputView!!.setAnonymousChecked(true)
        }
    }

    /**
     * Points the adapter at the post and then loads its first page. ignoreElements drops the
     * emitted data, so callers only learn about completion or error.
     */
    fun loadPostComments(post: MDPost): Completable {
        commentAdapter!!.setPost(post)
        return commentAdapter!!.loadDataDefault(swipeRefresh).ignoreElements()
    }

    /**
     * Examples: user name A and title B give "A:B"; a null title gives "A"; a missing user name
     * falls back to the Chinese word for post.
     */
    fun updateActionBarTitle() {
        val supportActionBar = (requireActivity() as BaseRewardActivity).supportActionBar
        supportActionBar?.apply {
            title = "${
            post?.user?.name.run {
                this ?: "貼文"
            }
            }${
            post?.title.run {
                if (this.isNullOrEmpty()) "" else ":$this"
            }
            }"
        }
    }

    fun loadHotComments(): Completable {
        mmCommentHotRecyclerViewAdapter.setPost(post)
        // Example: with a threshold of 20, a post with 21 comments loads hot comments and one with
        // 20 does not. Requires post to be loaded.
        if (MMFavor.getInstance().setting.appConfig.post.androidPostContentHotComment
            && post!!.commentCount > MMFavor.getInstance()
                .setting.appConfig.post.postAndroidShowHotCommentWhenCommentCountBiggerThen
        ) {
            return mmCommentHotRecyclerViewAdapter.loadDataDefault(null).ignoreElements()
                .onErrorComplete()
        }
        return Completable.complete()
    }

    /**
     * Entry point for every post (re)load: the first view creation, pull-to-refresh, poll votes,
     * sort changes and error retries.
     */
    fun loadPostContent(isForceRefreshPost: Boolean, refreshPostContent: Boolean = false) {
        val completable = preparePostData(isForceRefreshPost).observeOn(AndroidSchedulers.mainThread())
            .andThen(Completable.fromAction { onPostLoaded(isForceRefreshPost) })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY))
        RxErrorHandler.withRefreshing(completable, swipeRefresh).subscribe(
            { onPostLoadFinished(refreshPostContent, isForceRefreshPost) }, { t ->
                swipeRefresh!!.isRefreshing = false
                Logger2.e(t, t?.message ?: "")
            }
        )
    }

    /**
     * mergeArray subscribes to all three loads at once. The scroll to the target comment happens
     * only after all of them complete. The recommend and hot loads never fail, so only a comment
     * load error can skip the scroll.
     */
    fun refreshPostViews(post: MDPost): Disposable {
        val recommendAndPostCommentAndHotComment =
            Completable.mergeArray(
                loadRecommendPosts(),
                loadHotComments(),
                loadPostComments(post)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY))
        return recommendAndPostCommentAndHotComment
            .subscribe({ onLoadFinishedRefresh() }, { it.printStackTrace() }
            )
    }

    private fun onLoadFinishedRefresh() {
        scrollToTargetComment(true)
    }

    /**
     * Below-content recommendations are not loaded here; onReverseChanged starts them once the
     * comment list reports more pages.
     */
    fun loadRecommendPosts(): Completable {
        return if (isRecommendEnabled()) {
            if (isRecommendAdAboveContent()) {
                postRecommendView!!.loadDataDefault(null).ignoreElements()
                    .onErrorComplete()
            } else {
                Completable.complete()
            }
        } else {
            Completable.complete()
        }
    }

    fun showSafeSearchDialog() {
        if (post?.safeSearch == true &&
            !DateUtils.isAdult()
        ) {
            showSafeSearchWarning()
        }
    }

    /**
     * Resolves the post either from memory or from the server. switchIfEmpty subscribes to the
     * server request only when normalFlow emits nothing, so no network call is made when the
     * in-memory post is reused.
     */
    fun preparePostData(isForceRefreshPost: Boolean): Completable {
        // Reuses the current post unless a refresh is forced or a cached copy lacks unlock/poll data
        val normalFlow = Observable.create<MDPost> { observer ->
            post?.takeIf { !isForceRefreshPost }?.let {
                // A cached post that carries unlock or poll data is not reused and is fetched
                // again, so that data comes from the server.
                if (it.isCached) {
                    if (it.unlockType == null && it.polls == null) {
                        observer.onNext(post!!)
                    }
                } else {
                    observer.onNext(post!!)
                }
            }

            observer.onComplete()
        }

        // postId is the numeric id, or the loaded post's id through its getter. The hash id is
        // used only when both are missing, and hashPostId must then be non-null.
        val postContent = if (postId == null) {
            MMAPI.apiEndpointInstance.getPostContent(
                hashPostId!!,
                if (useCache) ApiClient.AuthMode.NoAuth else null
            )
        } else {
            MMAPI.apiEndpointInstance.getPostContent(
                postId!!,
                if (useCache) ApiClient.AuthMode.NoAuth else null
            )
        }

        // On failure, loadingLayout offers a retry that forces a fresh load; the other callback
        // closes the activity.
        val serverFlow = RxErrorHandler.observeWithReload(
            postContent,
            loadingLayout!!,
            { loadPostContent(isForceRefreshPost = true) },
            { activity?.finish() }
        )
            .map { it.data }
            .let { o -> normalFlow.switchIfEmpty(o) }
            .observeOn(AndroidSchedulers.mainThread())

        return Completable.fromObservable(
            serverFlow.doOnNext { postTemp ->
                useCache = false
                // Later loads fill the existing object instead of replacing it, so every holder of
                // the old reference sees the new data.
                if (post == null) {
                    post = postTemp
                } else {
                    post!!.fill(postTemp)
                }

                // Keeps postId in step with the server's id, which matters when the post was
                // requested by hash id.
                postId = post!!.id
            }
        )
    }

    /**
     * reload=true allows one fetch of a comment that is not in the loaded pages. loadTargetComment
     * calls back with false, so a missing comment never starts a second fetch.
     */
    fun scrollToTargetComment(reload: Boolean) {
        if (targetCommentId == null) {
            return
        }

        // findCommentById returns a pair: first is the index inside commentAdapter, second is the
        // comment.
        val findNode = commentAdapter!!.findCommentById(targetCommentId!!)

        if (findNode != null) {
            val adapterPosition = findNode.first
            if (admobAdapter != null) {
                // The comment index goes through two mappings: getAdjustedPosition shifts it past
                // the ads mixed into the list, and findAdapterRightPosition turns it into the
                // absolute row in mConcatAdapter.
                recyclerView?.scrollToPosition(
                    mConcatAdapter.findAdapterRightPosition(
                        admobAdapter!!,
                        admobAdapter!!.getAdjustedPosition(adapterPosition)
                    )
                )

                val adjustedPosition = admobAdapter!!.getAdjustedPosition(adapterPosition)
                Logger2.d(
                    "scrollToPosition originalPosition: $adapterPosition " +
                        "getAdjustedPosition: $adjustedPosition " +
                        "findAdapterRightPosition: ${mConcatAdapter.findAdapterRightPosition(
                            admobAdapter!!,
                            admobAdapter!!.getAdjustedPosition(adapterPosition)
                        )}"
                )
            } else {
                recyclerView?.scrollToPosition(adapterPosition)
                Logger2.d("scrollToPosition $adapterPosition")
            }
            mentionCommentUser(findNode.second)
            // Cleared after the scroll so later list reloads do not jump back to this comment.
            targetCommentId = null
        } else if (reload) {
            loadTargetComment()
        }
    }

    fun loadTargetComment() {
        if (targetCommentId == null) {
            return
        }

        // Fetches the single target comment and inserts it into the list, so the scroll can find
        // it even when it is not on a loaded page.
        MMAPI.apiEndpointInstance.getCommentContent(targetCommentId!!)
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<*>>() {
                override fun handleSuccess(apiResult: APIObjectResultKT<*>) {
                    val comment = apiResult.data as MDComment
                    commentAdapter!!.addItemReversed(comment)
                    scrollToTargetComment(false)
                }
            })
    }

    /**
     * Remote config decides where recommendations go: "上" puts them right after the post card (see
     * setupRecommendView); any other value puts them after the comment list.
     */
    fun isRecommendAdAboveContent(): Boolean {
        return FirebaseRemoteConfig.getInstance()
            .getString("android_post_content_recommend_ad_position") == "上"
    }

    /**
     * True only for "下"; an empty or unknown value makes both this and isRecommendAdAboveContent
     * false.
     */
    fun isRecommendAdBelowContent(): Boolean {
        return FirebaseRemoteConfig.getInstance()
            .getString("android_post_content_recommend_ad_position") == "下"
    }

    private var adsInitialized = false
    /**
     * The rewarded-ad call runs on every post load. Everything after the flag runs at most once
     * for each fragment instance, even when the post is reloaded.
     */
    fun loadAds() {
        (requireActivity() as BaseRewardActivity).showRewardedAd(true)
        if (adsInitialized) return
        adsInitialized = true

        // The below-title ad is requested only for posts with a non-blank title.
        if (!post?.title.isNullOrBlank()) {
            MMAdmobAdManager.instance.getAdAndViewAsync(
                layoutInflater,
                getString(R.string.admanager_native_post_content_below_title_id),
                post?.group?.id,
                8
            )
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onAdLoaded(Pair(it.second, it.first))
                }, {
                    it.printStackTrace()
                })
        }

        if (MMFavor.getInstance().setting.appConfig.ad.adAndroidPostContentRecommendAdmobIsEnable) {
            // A small ad from AecdlManager is preferred over a network native ad. The native ad is
            // requested only when none is available.
            val smallAecdl = AecdlManager.instance.getSmallAecdl()
            if (smallAecdl != null) {
                val view = layoutInflater.inflate(R.layout.view_ad_custom_native_post_recommend, null)
                val mediaView = view.findViewById<ImageView>(R.id.native_ad_media)
                val headlineView = view.findViewById<TextView>(R.id.native_ad_title)
                val bodyView = view.findViewById<TextView>(R.id.native_ad_body)

                Picasso.get()
                    .load(smallAecdl.image)
                    .fit().centerCrop().into(mediaView)

                headlineView?.text = smallAecdl.title
                bodyView?.text = smallAecdl.content
                view.setOnClickListener {
                    openRecommendAd(smallAecdl)
                }
                recommendAdContainer!!.addView(view)
                // When placed below content, the container row is shown later by onReverseChanged
                // instead.
                if (isRecommendAdAboveContent()) {
                    mRecommendAdContainerSimpleViewAdapter.showItem()
                }
                // Reported only after the view has been added to the container.
                AecdlManager.instance.reportImpression(smallAecdl)
            } else {
                MMAdmobAdManager.instance.getAdAndViewAsync(
                    layoutInflater,
                    getString(R.string.admob_native_post_content_id),
                    post?.group?.id,
                    0
                )
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onAdLoadedSecond(Pair(it.second, it.first))
                    }, {
                        it.printStackTrace()
                    })
            }
        }
    }

    private val adList = ArrayList<NativeAd>()
    /**
     * The pair arrives as (View, NativeAd) and is swapped before this call. -1 is MATCH_PARENT for
     * both width and height. The NativeAd is kept so onDestroy can destroy it.
     */
    private fun onAdLoaded(t: Pair<NativeAd, View>?) {
        if (t != null) {
            titleAdContainer?.addView(t.second, -1, -1)
            mTitleAdContainerSimpleViewAdapter.showItem()
            adList.add(t.first)
        }
    }

    /**
     * Same as onAdLoaded, but for the recommend container, whose row is shown here only when it
     * sits above the content.
     */
    private fun onAdLoadedSecond(t: Pair<NativeAd, View>?) {
        if (t != null) {
            recommendAdContainer?.addView(t.second, -1, -1)
            if (isRecommendAdAboveContent()) {
                mRecommendAdContainerSimpleViewAdapter.showItem()
            }
            adList.add(t.first)
        }
    }

    /**
     * Tries Chrome first and falls back to any app that handles the URL. The click is reported
     * only when an activity was started; if both starts fail, the outer catch only logs.
     */
    fun openRecommendAd(aecdl: MDAecdl) {
        try {
            val url = aecdl.url
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            intent.setPackage("com.android.chrome")
            try {
                startActivity(intent)
            } catch (ex: Exception) {
                intent.setPackage(null)
                startActivity(intent)
            }
            AecdlManager.instance.reportClick(aecdl)
        } catch (t: Exception) {
            Logger2.e(t, "")
        }
    }

    /**
     * Example: newInstanceFromIds with postId null and target 0 leaves both postId and
     * targetCommentId null after this method, because getInt yields 0 for missing or null entries
     * and the setters store 0 as null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        post = requireArguments().getSerializable("EXTRA_POST") as MDPost?
        postId = post?.id
        postId = postId ?: requireArguments().getInt("EXTRA_POST_ID")
        hashPostId = requireArguments().getString("EXTRA_HASH_POST_ID")
        targetCommentId = requireArguments().getInt("EXTRA_TARGET_COMMENT_ID")
        useCache = requireArguments().getBoolean("EXTRA_USE_CACHE")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Cleared first so rebuilding the menu after invalidateOptionsMenu does not duplicate
        // items.
        menu.clear()
        inflater.inflate(R.menu.menu_post_content, menu)

        val menuHome = menu.findItem(R.id.menu_detail_report)
        menuHome?.apply {
            // Visible only when the loaded group's status is 板主_3 or 管理員_4. Before the post loads,
            // group is null and the item stays hidden.
            isVisible = (post?.group?.status == MDEGroupStatus.板主_3) || (post?.group?.status == MDEGroupStatus.管理員_4)
        }

        val menuMain = menu.findItem(R.id.menu_home)
        menuMain.setActionView(R.layout.post_content_menu_item_layout)
        menuMain.actionView?.setOnClickListener {
            openMainActivity()
        }
    }

    fun openMainActivity() {
        val intent = MMMainActivity.createIntent(requireContext(), -1)
        // CLEAR_TOP together with SINGLE_TOP brings an existing main activity to the front and
        // closes the screens above it, rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view tree is built only once for each fragment instance. Later calls reuse the same
        // binding and detach its root from the old parent at the end of this method.
        if (_binding == null) {
            _binding = ActivityPostContentBinding.inflate(inflater, container, false)

            admobCommentListId = getString(R.string.admob_native_comment_list_id)
            admobInArticleId = getString(
                R.string.admanager_native_post_content_in_article_id
            )
            toolbar = binding.toolbar
            recyclerView = binding.recyclerView
            loadingLayout = binding.relativeLayout
            swipeRefresh = binding.swipeRefreshLayout
            commentView = binding.viewCommentTool
            inputView = binding.input
            viewPager = binding.viewPager
            activityImage = binding.imageActivityReference

            binding.appBarLayout.visibility = View.GONE

            recyclerView?.addItemDecoration(ItemDivider(context!!, DividerItemDecoration.VERTICAL))

            val mmPostView = MMPostView(requireContext())
            postView = mmPostView
            (mmPostView.contentPreviewView?.parent as ViewGroup?)?.removeView(mmPostView.contentPreviewView)
            (mmPostView.contentPreviewText?.parent as ViewGroup?)?.removeView(mmPostView.contentPreviewText)
            mmPostView.contentPreviewView = null
            mmPostView.contentPreviewText = null

            // The card's top section is moved out of the card into its own list row,
            // mPostViewTopSimpleViewAdapter, which sits first in the list.
            topViewGroup = mmPostView.findViewById(R.id.viewGroup_top)
            (topViewGroup?.parent as ViewGroup?)?.removeView(topViewGroup)

            mPostViewTopSimpleViewAdapter =
                FullSpanHeaderAdapter(topViewGroup!!).apply { setHasStableIds(true) }.apply {
                    hideItem()
                }

            mPostViewSimpleViewAdapter = FullSpanHeaderAdapter(postView!!).apply { setHasStableIds(true) }
                .apply {
                    // Tapping the card reloads comments, hot comments and recommendations for the
                    // card's post; it requires the card to hold a post.
                    mmPostView.setOnClickListener {
                        refreshPostViews(mmPostView.mdPost!!)
                    }
                }.apply {
                    hideItem()
                }

            mmPostView.setOnPostDeleteListener { deletedPost -> onPostDeleted(deletedPost) }
            mmPostView.setCardElevation(0f)
            mmPostView.setAllPostContentVisible(true)

            mmPostView.commentView?.setOnClickListener { onPostInputClick(mmPostView) }

            loadPreviousView = createLoadPreviousView(requireContext())
                .apply { setOnClickListener { onLoadPreviousClick() } }
            recommendAdContainer =
                LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.VERTICAL
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(0, 0, 0, 0)
                    layoutParams = params
                }.apply {
                    mRecommendAdContainerSimpleViewAdapter = FullSpanHeaderAdapter(this)
                    mRecommendAdContainerSimpleViewAdapter.setHasStableIds(true)
                    mRecommendAdContainerSimpleViewAdapter.hideItem()
                }
            titleAdContainer =
                LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }.apply {
                    mTitleAdContainerSimpleViewAdapter = FullSpanHeaderAdapter(this)
                    mTitleAdContainerSimpleViewAdapter.setHasStableIds(true)
                    mTitleAdContainerSimpleViewAdapter.hideItem()
                }

            // Hot comments are never shown in reverse order. Their title row follows the loaded
            // item count.
            mmCommentHotRecyclerViewAdapter =
                CommentRecyclerAdapter(
                    requireContext(),
                    3
                )
                    .apply { setReversed(false) }
                    .apply { setLoadMoreListener { itemCount -> updateHotTitleVisibility(itemCount) } }
                    .apply { setHasStableIds(true) }

            mTextViewPostRecommendTitleSimpleViewAdapter = PostContentSubheaderBinding.inflate(layoutInflater)
                .apply {
                    recommendTitleView = titleText
                    titleText.text = "推薦貼文"
                }
                .apply {
                    toggleGroup.visibility = View.GONE
                }.apply {
                    root.setPadding(0, DimenUtil.dpToPx(12f), 0, 0)
                }
                .let { FullSpanHeaderAdapter(it.root).apply { setHasStableIds(true) } }
                .apply { hideItem() }

            mCommentHotTitleSimpleViewAdapter = PostContentSubheaderBinding.inflate(layoutInflater)
                .apply { titleText.text = "熱門留言" }
                .apply { toggleGroup.visibility = View.GONE }
                .apply { root.setPadding(0, DimenUtil.dpToPx(12f), 0, 0) }
                .let { subheaderBinding = it; FullSpanHeaderAdapter(it.root).apply { setHasStableIds(true) } }
                .apply { hideItem() }
            mCommentListTitleViewAdapter =
                FullSpanHeaderAdapter(loadPreviousLayout).apply { setHasStableIds(true) }
                    .apply { hideItem() }
            mLoadPreviousCommentViewAdapter =
                FullSpanHeaderAdapter(loadPreviousView!!).apply { setHasStableIds(true) }
                    .apply { hideItem() }

            layoutManager = object : LinearLayoutManager(requireContext()) {
                // Predictive animations are turned off for the whole list.
                override fun supportsPredictiveItemAnimations(): Boolean = false
            }

            swipeRefresh!!.setOnRefreshListener { onRefresh() }
            swipeRefresh!!.isEnabled = true

            // The highlight comes from the targetCommentId read in onCreate. The initial order
            // follows the user's stored reverse setting.
            commentAdapter = CommentRecyclerAdapter(requireContext())
                .apply { setHighlightedId(targetCommentId) }
                .apply { setReversed(MMFavor.getInstance().setting.reverseCommentOrder) }

            recyclerView!!.layoutManager = layoutManager

            // ISOLATED_STABLE_IDS keeps the stable ids of each sub-adapter apart, so equal ids
            // from different sections do not clash.
            mConcatAdapter =
                ConcatAdapter(
                    ConcatAdapter.Config.Builder().setStableIdMode(
                        ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS
                    ).build()
                )

            mmPostContentUrlPreviewAdapter = PostBodyAdapter(requireContext())
            mmPostContentUrlPreviewAdapter.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.mm_black_dd000000))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
            postAdAdapter = MMAdmobAdManager.instance.createAdAdapter(
                8, requireActivity(), mmPostContentUrlPreviewAdapter,
                0, admobInArticleId, adResize = false, loadInAdvance = true
            ).apply { this?.setHasStableIds(true) }

            mmPollAdapter = PollAdapter().apply { onOptionClickListener = ::onPollOptionClick }
            mmPollAdapter.setHasStableIds(true)

            admobAdapter = MMAdmobAdManager.instance.createAdAdapter(
                6, requireActivity(), commentAdapter!!,
                10, admobCommentListId, loadInAdvance = true
            ).apply { this?.setHasStableIds(true) }

            // Screen order from top: top section, below-title ad, body with in-article ads, polls,
            // post card, hot title, hot comments, comment header with sort toggle, load-previous
            // row, comment list with ads. Recommendation rows are inserted later by
            // setupRecommendView.
            mConcatAdapter.addAdapter(mPostViewTopSimpleViewAdapter)
            mConcatAdapter.addAdapter(mTitleAdContainerSimpleViewAdapter)
            mConcatAdapter.addAdapter(postAdAdapter!!)
            mConcatAdapter.addAdapter(mmPollAdapter)
            mConcatAdapter.addAdapter(mPostViewSimpleViewAdapter)
            mConcatAdapter.addAdapter(mCommentHotTitleSimpleViewAdapter)
            mConcatAdapter.addAdapter(mmCommentHotRecyclerViewAdapter)
            mConcatAdapter.addAdapter(mCommentListTitleViewAdapter)
            mConcatAdapter.addAdapter(mLoadPreviousCommentViewAdapter)
            mConcatAdapter.addAdapter(admobAdapter!!)

            recyclerView!!.adapter = mConcatAdapter

            // The adapter reports noMore; onReverseChanged receives the opposite, meaning more
            // pages exist.
            commentAdapter!!.setNoMoreListener { noMore -> onReverseChanged(!noMore) }
            commentAdapter!!.setOnCommentClickListener(object : CommentRecyclerAdapter.OnCommentClickListener {
                override fun onCommentClick(selectedComment: MDComment) {
                    mentionCommentUser(selectedComment)
                }
            })

            // Adds the collect, like, share and more buttons to the input bar. They all act
            // through postView, and the row is hidden whenever the card's post is not actionable.
            inputView?.let { input ->
                val elementBinding = PostCommentElementBinding.inflate(inflater)
                input.attachmentDiySide?.addView(elementBinding.root)
                elementBinding.collectImage.setOnClickListener { onPostMenuClick() }
                elementBinding.likeImage.setOnClickListener { onPostCommentClick() }
                elementBinding.imageViewShare.setOnClickListener { onShareClick(elementBinding) }
                elementBinding.imageViewMore.setOnClickListener { onMoreClick(elementBinding) }

                postView?.setOnPostDataChangeListener { changedPost ->
                    elementBinding.root.visibility =
                        if (changedPost.isActionable) View.VISIBLE else View.GONE
                }
            }

            // A post passed in the arguments is drawn at once, before any server data arrives.
            post?.let(::bindPost)

            inputView?.setToggleModeEnabled(true)
            inputView?.setOnStickerSelectedListener { sticker: MDSticker ->
                Logger2.d("貼圖選擇在這嗎")
                inputView?.showSticker(
                    sticker,
                    sticker.imageUri
                )
            }
            inputView?.setOnPhotoButtonClickListener { onPhotoClick() }
            inputView?.setOnInputSendListener(object : MMInputView.OnInputSendListener {
                override fun onSend(
                    input: String,
                    commentId: Int,
                    imagePath: String
                ) {
                    val mentions = ArrayList<MDTagUserIndex>()
                    // Each mention span becomes a tag. The end index minus one is sent, so a span
                    // from 0 to 5 is sent as 0 and 4, together with the span's data as text.
                    for (spData in inputView!!.spEditText!!.spDatas) {
                        mentions.add(
                            MDTagUserIndex(spData.start, spData.end - 1, spData.customData.toString())
                        )
                    }

                    // commentInputHelper exists only after a post has loaded (initCommentHelper),
                    // so sending before that throws.
                    commentInputHelper!!.sendComment(
                        commentId,
                        imagePath,
                        input,
                        mentions, inputView!!.isAnonymousChecked
                    )
                }
            })

            activityImage?.setOnClickListener { onPostAddClick() }

            updateCommentOrderViews()
            // The first load reuses any post from the arguments and reloads the lists, because
            // refreshPostContent is true.
            loadPostContent(isForceRefreshPost = false, refreshPostContent = true)
        }

        (binding.root.parent as ViewGroup?)?.apply {
            this.endViewTransition(binding.root)
            this.removeView(binding.root)
        }

        return binding.root
    }

    /**
     * The vote result is not used. On success the post is force-reloaded so poll data comes from
     * the server. On an API error the poll rows are only redrawn, and no toast is shown.
     */
    private fun onPollOptionClick(pollOption: MDPollOption, isChecked: Boolean) {
        val observable = MMAPI.apiEndpointInstance.poll(MDOPollId(pollOption.id))
            .observeOn(AndroidSchedulers.mainThread())
        RxErrorHandler.handleErrors(
            observable,
            showErrorToast = false,
            onApiError = { mmPollAdapter.notifyDataSetChanged(); true }
        ).subscribe({ loadPostContent(isForceRefreshPost = true) }, { it.printStackTrace() })
    }

    private fun onPostAddClick() {
        // Opens the post editor with zeroGroup and a REPLY reference to this post. Nothing happens
        // before the post is loaded.
        post?.let { postData ->
            MMPostAddActivity.start(
                requireContext(),
                MDGroup.zeroGroup(),
                MDPostReference(
                    MDEPoseReferenceType.REPLY,
                    post!!.id,
                    postData,
                    false
                )
            )
        }
    }

    /**
     * Releases native ads, adapters, card listeners and the input. The binding is nulled here and
     * not in onDestroyView, which matches reusing the view across view recreation.
     */
    override fun onDestroy() {
        Logger2.d("AAAAA onDestroy")
        super.onDestroy()
        adList.forEach {
            it.destroy()
        }
        recyclerView?.adapter = null
        commentAdapter?.destroy()
        postRecommendView?.destroy()
        mmCommentHotRecyclerViewAdapter.destroy()

        postView?.clearListeners()

        admobAdapter?.destroy()

        inputView?.release()
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Logger2.logMenuItem(item)
        if (item.itemId == R.id.menu_detail_report) {
            MMReprotDetailActivity.start(postId, null, 0, requireContext())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returning to the screen redraws the post and all comments from the current post object; an
     * id of 0 counts as not loaded.
     */
    override fun onResume() {
        super.onResume()
        updateActionBarTitle()
        inputView?.updateStickerState()

        if (post != null && post!!.id != 0) {
            bindPost(post)
            commentAdapter!!.setPost(post)
            commentAdapter!!.notifyDataSetChanged()
        }
    }

    private fun onPostCommentClick() {
        postView?.toggleLike()
    }

    private fun onShareClick(elementBinding: PostCommentElementBinding) {
        postView?.showShareMenu(elementBinding.imageViewShare)
    }

    private fun onMoreClick(elementBinding: PostCommentElementBinding) {
        postView?.showMoreMenu(elementBinding.imageViewMore)
    }

    private fun onPostMenuClick() {
        postView?.toggleCollection()
    }

    private fun onPhotoClick() {
        takePhoto()
    }

    /**
     * loadMore may return null, and then nothing happens. On success the order views are
     * refreshed.
     */
    private fun onLoadPreviousClick() {
        commentAdapter!!.loadMore()?.let {
            it.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.subscribe({ updateCommentOrderViews() }, { error -> error.printStackTrace() })
        }
    }

    /**
     * Only the newly checked button acts. Each check flips the stored order instead of reading
     * which button was picked, then reloads the lists, using the post in memory.
     */
    private fun onSortChanged(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        if (isChecked) {
            MMFavor.getInstance().setting.reverseCommentOrder =
                !MMFavor.getInstance().setting.reverseCommentOrder
            updateCommentOrderViews()
            loadPostContent(isForceRefreshPost = false, refreshPostContent = true)
        }
    }

    /**
     * True when the input view consumed the back press, for example to close its own panel.
     */
    fun onBackPressed(): Boolean {
        return inputView != null && inputView!!.handleBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onImageImported(uri: Uri) {
    }

    override fun onImageCaptured(uri: Uri) {
    }

    /**
     * The keyboard opens only for an actionable post that has not muted the user.
     */
    private fun onPostInputClick(mmPostView: MMPostView) {
        val dsPost = mmPostView.mdPost
        if (dsPost?.isActionable == true &&
            dsPost.isMuteMe() == false
        ) {
            inputView?.spEditText?.let {
                KeyboardUtils.showSoftInput(it)
            }
        }
    }

    private fun onRefresh() {
        // Resets stackFromEnd before a forced reload.
        layoutManager!!.stackFromEnd = false

        loadPostContent(isForceRefreshPost = true)
    }

    fun showReportDialog() {
        cancelDialog.show()
    }

    fun showSafeSearchWarning() {
        showReportDialog()
    }

    fun mentionCommentUser(selectedComment: MDComment) {
        if (selectedComment.user.id == FirebaseAuth.getInstance().uid) {
            // 不能回覆自己
            return
        }

        // 已回覆過就不可以回了
        for (spData in inputView!!.spEditText!!.spDatas) {
            if (spData.customData == selectedComment.user.id) return
        }

        inputView!!.spEditText?.insertSpecialStr(
            "@" + selectedComment.user.name,
            true,
            selectedComment.user.id,
            ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), R.color.mm_purple_9055a2)
            ),
            ""
        )
    }

    /**
     * Binds every section from one post. A null post or id 0 counts as not loaded and is ignored.
     * It runs from onCreateView, onPostLoaded and onResume, so each step must tolerate being
     * repeated.
     */
    fun bindPost(post: MDPost?) {
        if (post != null && post.id != 0) {
            postView?.setPostData(post)

            post.polls?.let {
                mmPollAdapter.setPolls(it)
            }

            commentView?.visibility = View.VISIBLE
            mPostViewTopSimpleViewAdapter.showItem()

            // When updatePost returns true, the ad source's position set is rebuilt from the
            // body's adPositions, and the in-article ads are reloaded with targeting for the
            // post's group.
            if (mmPostContentUrlPreviewAdapter.updatePost(post)) {
                postAdAdapter?.adController?.adSource?.apply {
                    unAllowPositions.reset(0)
                    mmPostContentUrlPreviewAdapter.adPositions?.forEach { position ->
                        unAllowPositions.add(position.toInt())
                    }
                }
                postAdAdapter?.reloadAds(
                    admobInArticleId!!,
                    MMAdmobAdManager.instance.buildTargeting(post.group.id)
                )
            }

            mPostViewSimpleViewAdapter.showItem()

            mCommentListTitleViewAdapter.showItem()

            // Final state of the input area: hidden when the post has muted the user or is not
            // actionable, overriding the VISIBLE set a few lines above.
            commentView!!.visibility = if (post.isMuteMe() || !post.isActionable) View.GONE else View.VISIBLE

            activityImage?.let { imageView ->
                if (post.activity?.isOriginal == true) {
                    imageView.visibility = View.VISIBLE
                    binding.recyclerView.setPadding(0, 0, 0, DimenUtil.dp2px(50f))
                } else {
                    imageView.visibility = View.GONE
                    binding.recyclerView.setPadding(0, 0, 0, 0)
                }

                post.activity?.let { mdActivity ->
                    mdActivity.buttonBackgroundUrl?.let { buttonBackgroundUrl ->
                        GlideHelper.getRequestManager(imageView)
                            .load(buttonBackgroundUrl)
                            .into(imageView)
                    }
                }
            }

            // Does nothing after the first call, so the recommendation rows are inserted only
            // once.
            setupRecommendView(post)
        }
    }

    /**
     * Builds the comment header with its sort toggle. The button matching the stored order is
     * checked before the listener is added, so this first check does not trigger onSortChanged.
     */
    fun createLoadPreviousLayout(context: Context): LinearLayout {
        val loadPreviousSubheaderBinding = PostContentSubheaderBinding.inflate(layoutInflater)
            .apply { titleText.text = "最新留言" }
            .apply { button1.text = "新到舊" }
            .apply { button2.text = "舊到新" }
            .apply {
                toggleGroup.let { toggle ->
                    toggle.visibility = View.VISIBLE
                    val checkId = if (MMFavor.getInstance().setting.reverseCommentOrder) button2.id else button1.id
                    toggle.check(checkId)
                    toggle.addOnButtonCheckedListener(this@MMPostContentFragment::onSortChanged)
                }
            }
            .apply {
                root.setPadding(0, DimenUtil.dpToPx(12f), 0, 0)
            }
        return loadPreviousSubheaderBinding.root
    }

    /**
     * Reverse order shows the load-previous row and sets the comment adapter order from the same
     * stored setting.
     */
    fun updateCommentOrderViews() {
        val isReverse = MMFavor.getInstance().setting.reverseCommentOrder
        loadPreviousView!!.visibility = if (isReverse) View.VISIBLE else View.GONE
        commentAdapter!!.setReversed(isReverse)
    }

    /**
     * The helper keeps the post it was first built with; later reloads do not recreate it.
     */
    fun initCommentHelper(post: MDPost) {
        if (postId == null) {
            throw IllegalStateException("沒有postId")
        }

        if (commentInputHelper == null) {
            commentInputHelper = CommentInputHelper(
                post,
                context = requireContext(),
                callback = { comment -> onCommentReply(comment) }
            )
        }
    }

    fun createLoadPreviousView(context: Context): FrameLayout {
        val scale = context.resources.displayMetrics.density
        val frameLayout = FrameLayout(context)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // 48dp converted to pixels and rounded: at density 3.0, 144 + 0.5 truncates to 144; at
        // density 1.33, 63.84 + 0.5 truncates to 64.
        params.height = (48 * scale + 0.5f).toInt()
        frameLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        frameLayout.layoutParams = params

        val textView = TextView(context)

        val layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
        // Resolves the theme's selectableItemBackground so the row shows the standard touch
        // feedback.
        val outValue = TypedValue()
        requireActivity().theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue,
            true
        )
        textView.setBackgroundResource(outValue.resourceId)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setPadding(
            DimenUtil.dpToPx(15f),
            0,
            DimenUtil.dpToPx(15f),
            0
        )
        textView.text = "顯示先前的留言"
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.mm_purple_9055a2))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        frameLayout.addView(textView)

        textView.layoutParams = layoutParams

        return frameLayout
    }

    /**
     * Creates the recommendation list for this post and group. Its title goes right after the post
     * card when recommendations are above the content, otherwise right after the comment list. The
     * list follows the title and the recommend-ad container follows the list.
     */
    fun setupRecommendView(post: MDPost) {
        if (postRecommendView != null) return
        postRecommendView =
            PostListAdapter.newPostListWithAds(
                requireActivity(),
                post.id,
                post.group.id
            ).apply {
                setLoadMoreListener { itemCount -> updateRecommendVisibility(post, itemCount) }
            }.apply { setHasStableIds(true) }

        // Positions are looked up from the current adapter order, so each insertion must follow
        // the previous one: list after title, container after list.
        if (isRecommendAdAboveContent()) {
            mConcatAdapter
                .addAdapter(
                    mConcatAdapter.adapterIndexOf(mPostViewSimpleViewAdapter) + 1,
                    mTextViewPostRecommendTitleSimpleViewAdapter
                )
        } else {
            mConcatAdapter
                .addAdapter(
                    mConcatAdapter.adapterIndexOf(admobAdapter!!) + 1,
                    mTextViewPostRecommendTitleSimpleViewAdapter
                )
        }
        mConcatAdapter
            .addAdapter(
                mConcatAdapter.adapterIndexOf(mTextViewPostRecommendTitleSimpleViewAdapter) + 1,
                postRecommendView!!
            )
        mConcatAdapter
            .addAdapter(
                mConcatAdapter.adapterIndexOf(postRecommendView!!) + 1,
                mRecommendAdContainerSimpleViewAdapter
            )
    }

    /**
     * The title row is hidden for an empty result. For a post with an activity, the title text is
     * hidden and the first item is highlighted instead.
     */
    private fun updateRecommendVisibility(post: MDPost, itemCount: Int) {
        if (itemCount == 0) {
            mTextViewPostRecommendTitleSimpleViewAdapter.hideItem()
            recommendTitleView?.visibility = View.GONE
        } else {
            mTextViewPostRecommendTitleSimpleViewAdapter.showItem()
            if (post.activity == null) {
                recommendTitleView?.visibility = View.VISIBLE
                postRecommendView?.setHighlightFirst(false)
            } else {
                recommendTitleView?.visibility = View.GONE
                postRecommendView?.setHighlightFirst(true)
            }
        }
    }

    private fun updateHotTitleVisibility(itemCount: Int) {
        if (itemCount == 0) {
            mCommentHotTitleSimpleViewAdapter.hideItem()
        } else {
            mCommentHotTitleSimpleViewAdapter.showItem()
        }
    }

    /**
     * Group id 0 means the post has no group, so exactly one of these two checks applies to any
     * post; each needs its config value to equal 1.
     */
    fun isNonGroupRecommendEnabled(): Boolean {
        return MMFavor.getInstance().setting.appConfig.post.androidPostNonGroupRecommendIsEnable == 1 && post!!.group.id == 0
    }

    fun isGroupRecommendEnabled(): Boolean {
        return MMFavor.getInstance().setting.appConfig.post.androidPostRecommendIsEnable == 1 && post!!.group.id != 0
    }

    fun isRecommendEnabled(): Boolean {
        return isGroupRecommendEnabled() || isNonGroupRecommendEnabled()
    }

    /**
     * hasNext is true while the comment list has more pages. The load-previous row shows only in
     * reverse order once no pages remain.
     */
    private fun onReverseChanged(hasNext: Boolean) {
        if (hasNext || !MMFavor.getInstance().setting.reverseCommentOrder) {
            mLoadPreviousCommentViewAdapter.hideItem()
        } else {
            mLoadPreviousCommentViewAdapter.showItem()
        }

        if (hasNext) {
            // Below-content recommendations start loading only when their list is still empty, so
            // repeated page events do not reload them.
            if (isRecommendAdBelowContent() && isRecommendEnabled()) {
                val postRecommendView = postRecommendView
                if (postRecommendView?.itemCount == 0) {
                    postRecommendView.loadDataDefault(null)?.compose(bindToLifecycle())
                        ?.subscribe({}, { it.printStackTrace() })
                }
            }
            if (isRecommendAdBelowContent()) {
                mRecommendAdContainerSimpleViewAdapter.showItem()
            }
        } else {
            if (isRecommendAdBelowContent()) {
                mRecommendAdContainerSimpleViewAdapter.hideItem()
            }
        }
    }

    private fun onCommentReply(comment: MDComment) {
        // Shows the new comment at once and highlights it.
        commentAdapter!!.addItemReversed(comment)
        commentAdapter?.setHighlightedId(comment.id)
        // 回覆留言後需要清掉輸入框
        inputView!!.resetInput()

        // The index is -1 if addItemReversed did not store this same instance.
        val originPosition = commentAdapter!!.items.indexOf(comment)
        // Same two-step mapping as in scrollToTargetComment: from comment index past the mixed-in
        // ads, then to the absolute row in mConcatAdapter.
        if (admobAdapter != null) {
            recyclerView!!.scrollToPosition(
                mConcatAdapter.findAdapterRightPosition(
                    admobAdapter!!,
                    admobAdapter!!
                        .getAdjustedPosition(originPosition)
                )
            )
        } else {
            recyclerView!!.scrollToPosition(originPosition)
        }
    }

    /**
     * A deleted post is removed from the pager when shown inside MMPostContentPagerActivity;
     * elsewhere nothing happens.
     */
    private fun onPostDeleted(post: MDPost?) {
        post ?: return
        val activity = requireActivity()
        if (activity is MMPostContentPagerActivity) {
            activity.removePost(post)
        }
    }

    // Leaves the post when the age check fails
    private fun ageRestrictionHandler(dialogProvider: () -> Dialog?): (Long, Int) -> Unit = { birthday, _ ->
        if (!DateUtils.isAdult(birthday)) {
            ToastUtils.showToast("\ud83d\udd1e\u6b64\u8cbc\u6587\u9808\u5e74\u6eff\u5341\u516b\u6b72\u624d\u53ef\u4ee5\u700f\u89bd\ud83d\udd1e")
            // The activity comes from the dialog's owner, and only the pager activity moves on to
            // the next post.
            val activity = dialogProvider()?.ownerActivity
            (activity as? MMPostContentPagerActivity)?.goToNextPage()
        }
    }

    private val errorLogger: (Throwable) -> Unit = { e -> Logger2.logError(e, "") }

    private val postErrorLogger: (Throwable) -> Unit = { e -> Logger2.logError(e, "") }

    private val commentsErrorLogger: (Throwable) -> Unit = { e -> Logger2.logError(e, "") }

    // On HTTP 400 the local vote is reverted and false is returned
    private fun pollVoteErrorHandler(option: MDPollOption): (MMMAPIError) -> Boolean = { error ->
        if (error.httpStatusCode == 400) {
            option.userPolled = !option.userPolled
            bindPost(post)
            ToastUtils.showMessage(error.message)
            false
        } else {
            true
        }
    }

    private val pollsLoadedHandler: (APIArrayResultKT<MDPoll>) -> Unit = { result ->
        post?.polls = result.array
        bindPost(post)
    }

    private val pollVoteErrorLogger: (Throwable) -> Unit = { e -> Logger2.logError(e, "") }

    private val ignoreError: (Throwable) -> Unit = { }

    private class MMPostContentExtraSpaceLinearLayoutManager(context: Context) :
        LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

        public override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace.apply { fill(1000) })
        }

        override fun requestChildRectangleOnScreen(
            parent: RecyclerView,
            child: View,
            rect: Rect,
            immediate: Boolean
        ): Boolean {
            return false
        }

        override fun requestChildRectangleOnScreen(
            parent: RecyclerView,
            child: View,
            rect: Rect,
            immediate: Boolean,
            focusedChildVisible: Boolean
        ): Boolean {
            return false
        }

        public override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
            return 2000
        }
    }

    private fun postUpdateListener(binding: PostCommentElementBinding) = object : MMPostView.OnPostUpdateListener {
        override fun onPostUpdated(mdPost: MDPost) {
            binding.collectImage.isSelected = mdPost.collection == 1
            binding.likeImage.isSelected = mdPost.like == 1
        }
    }

    private val onCommentsLoadedListener: (ArrayList<MDPost>) -> Unit = { mdComments ->
        val size = mdComments.size
        if (admobAdapter != null) {
            // With ads the comment index is mapped to its position in the concat adapter
            recyclerView?.scrollToPosition(
                mConcatAdapter.findAdapterRightPosition(admobAdapter!!, admobAdapter!!.getAdjustedPosition(size))
            )
        } else {
            recyclerView?.scrollToPosition(size)
        }
        mConcatAdapter.notifyDataSetChanged()
    }

    private val pollsErrorLogger: (Throwable) -> Unit = { e -> Logger2.logError(e, "") }

    private val extractPost: (APIObjectResultKT<*>) -> MDPost? = { (_, _, _, post) -> post as MDPost? }

    companion object {
        /**
         * Only the post is stored; onCreate takes postId from it and, with no target comment, sets
         * targetCommentId to null.
         */
        fun newInstance(postData: MDPost): MMPostContentFragment {
            val fragment = MMPostContentFragment()
            val args = Bundle()
            args.putSerializable("EXTRA_POST", postData)
            fragment.arguments = args
            return fragment
        }

        fun newInstanceFromIds(
            postId: Int?,
            hashPostId: String?,
            targetCommentId: Int,
            postData: MDPost?,
            tryAPICache: Boolean
        ): MMPostContentFragment {
            val fragment = MMPostContentFragment()
            val args = Bundle()
            // Ints are stored with putSerializable and read back in onCreate with getInt. A null
            // postId is read as 0, which the setter turns into null.
            args.putSerializable("EXTRA_HASH_POST_ID", hashPostId)
            args.putSerializable("EXTRA_TARGET_COMMENT_ID", targetCommentId)
            args.putSerializable("EXTRA_POST_ID", postId)
            args.putSerializable("EXTRA_POST", postData)
            args.putBoolean("EXTRA_USE_CACHE", tryAPICache)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Draws a divider under each visible row, and leaves room for it only under recommendation,
     * comment and hot comment rows.
     */
    inner class ItemDivider(private val context: Context, orientation: Int) :
        RecyclerView.ItemDecoration() {
        private val itemClasses = listOf(
            PostListAdapter::class, CommentRecyclerAdapter::class
        )
        private val attrs = intArrayOf(android.R.attr.listDivider)

        private val divider: Drawable
        private val vertical = DividerItemDecoration.VERTICAL
        private val horizontal = DividerItemDecoration.HORIZONTAL
        private var orientation = 0

        init {
            val a = context.obtainStyledAttributes(attrs)
            // The divider always comes from mm_shape_post_divider.
            divider = AppCompatResources.getDrawable(context, R.drawable.mm_shape_post_divider)!!
            a.recycle()
            setOrientation(orientation)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            if (orientation == horizontal) {
                drawVertical(c, parent, state)
            } else {
                drawHorizontal(c, parent, state)
            }
        }

        fun setOrientation(orientation: Int) {
            // Any value other than the two DividerItemDecoration constants throws
            // IllegalArgumentException.
            require(!(orientation != horizontal && orientation != vertical)) { "invalid orientation" }
            this.orientation = orientation
        }

        private fun drawVertical(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val top = parent.paddingTop
            val bottom = parent.height - parent.paddingBottom
            divider.setBounds(0, top, 0, bottom)
            divider.draw(c)
        }

        /**
         * Draws one divider under each attached child, spanning the list width inside its padding,
         * starting at the child's bottom plus its bottom margin.
         */
        private fun drawHorizontal(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Maps the row's absolute position to the sub-adapter that owns it, so the decision
            // depends on the section rather than the view type.
            val adapter = mConcatAdapter.findAdapterForPosition(position)

            if (orientation == vertical) {
                if (listOf(
                        postRecommendView, admobAdapter,
                        mmCommentHotRecyclerViewAdapter
                    ).contains(adapter)
                ) {
                    // The Kotlin index setter maps to Rect.set(left, top, right, bottom), so only
                    // the bottom gets the divider's height.
                    outRect[0, 0, 0] = divider.intrinsicHeight
                } else {
                    outRect.setEmpty()
                }
            } else {
                outRect[0, 0, divider.intrinsicWidth] = 0
            }
        }
    }
}
