/*
 * Shows a paged list of posts supplied by a PostLoader in a RecyclerView, and mixes in Audience
 * Network ads and custom ads. The companion factories fix the loader's filter mode and the row
 * view type, and for some lists the Facebook ad interval; the setters then adjust display flags
 * before rows bind. Loading runs through the LoadMoreAdapter hooks createObservable and
 * createPageObservable, which hand off to the loader. bindPost fills each PostViewHolder and
 * chooses a Facebook ad, a custom ad or no ad by position. Rows also remove posts from the
 * adapter's item list on delete, on hide-from-home, or once the post has expired.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.ButterKnife

import com.bc3ts.baoliao.R
import com.facebook.ads.NativeAd
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.custom_view.MMFacebookNativeAdPostView
import com.zaldenex.boom.custom_view.MMPostView
import com.zaldenex.boom.model.MDAecdl
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDPost

import com.squareup.picasso.Picasso

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import app.ads.AecdlManager
import app.ads.NativeAdLoader
import app.image.ToastUtils
import app.list.LoadMoreAdapter
import app.network.SortType

import util.DimenUtil

import logging.Logger2

/**
 * The constructor is private, so callers use the FACTORY companion, which fixes viewType and
 * filterMode for each kind of list. groupFilter and keyword are read once, when the lazy presenter
 * is built.
 */
class PostListAdapter private constructor(
        val context: Context,
        val userId: String?,
        groupFilter: Int?,
        val extraId: Int?,
        private var viewType: Int,
        val filterMode: Int,
        keyword: String?
) : LoadMoreAdapter(), LifecycleObserver {

    /**
     * Reading presenter here forces the lazy loader to be created if it does not exist yet. The
     * new value is then forwarded as the loader's categoryId.
     */
    var groupFilter: Int? = groupFilter
        set(value) {
            field = value
            presenter.categoryId = value
            if (hasLoaded)
                presenter.categoryId = value
        }

    private val pageSize = 20

    /**
     * levelShow, topVisible and showGroupName are copied onto the post view on every bind. A
     * change takes effect only when a row is next bound.
     */
    private var levelShow = false

    private var topVisible = false

    /**
     * A value of 0 turns Facebook ad slots off in bindPost. Otherwise every position that is a
     * nonzero multiple of this value gets one.
     */
    private var facebookAdInterval = 0

    /**
     * A value of 0 turns envelope callbacks off. Otherwise they fire at nonzero multiples of this
     * value.
     */
    private var customAdInterval = 0

    /**
     * This holds the highest position at which the envelope listener has fired, so scrolling back
     * over an earlier multiple does not fire it again.
     */
    private var lastAdPosition: Int = 0

    private var countListener: CountListener? = null

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * This becomes true as soon as the lazy presenter block runs. The init block below triggers
     * that run during construction.
     */
    private var hasLoaded = false

    /**
     * The loader is built from the constructor arguments. Through the init block it already exists
     * before any setter or factory apply block runs.
     */
    private val presenter: PostLoader by lazy {
        hasLoaded = true
        PostLoader(context, userId, groupFilter, extraId, filterMode, keyword)
    }

    private var envelopeListener: EnvelopeListener? = null

    private var customAdEnabled = false

    private var highlightFirst = false

    private var showGroupName = true

    private var superRecyclerView: RecyclerView? = null

    /**
     * This hands the loader's post list to the base adapter as its items. Every item is later cast
     * to MDPost, so the list may hold only posts.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        setItems(presenter.posts as ArrayList<Any>)
    }

    /**
     * These caches are declared after the init block and are initialised after it runs, so that
     * block must not touch them.
     */
    private val adCache = SparseArray<NativeAd>()
    private val customAdCache = SparseArray<MDAecdl>()

    /**
     * This only reads the loader's sort. applySort and setSortType write it back, and neither of
     * them triggers a reload.
     */
    val sortType: SortType
        get() = presenter.sortType

    /**
     * The first request for a position takes the next ad from NativeAdLoader and stores it. When
     * that position binds again it shows the same ad instead of pulling a new one.
     */
    fun getFacebookAd(position: Int): NativeAd? {
        val index = adCache.indexOfKey(position)
        return if (index >= 0) {
            adCache[position]
        } else {
            val ad = NativeAdLoader.instance.nextNativeAd()

            adCache.put(position, ad)

            ad
        }
    }

    interface CountListener {
        fun onCountChanged(count: Int)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        superRecyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * This only changes the loader's query. search() sets the query and then reloads.
     */
    fun setKeyword(keyword: String) {
        presenter.query = keyword
    }

    fun setGroup(group: MDGroup) {
        presenter.group = group
    }

    fun setShowGroupName(showGroupName: Boolean) {
        this.showGroupName = showGroupName
    }

    fun setShowLevel(levelshow: Boolean) {
        levelShow = levelshow
    }

    fun setViewType(viewType: Int) {
        this.viewType = viewType
    }

    fun setFacebookAdInterval(facebookAdInterval: Int) {
        this.facebookAdInterval = facebookAdInterval
    }

    fun setCustomAdInterval(customAdInterval: Int) {
        this.customAdInterval = customAdInterval
    }

    fun setCustomAdEnabled(customAdEnabled: Boolean) {
        this.customAdEnabled = customAdEnabled
    }

    fun setHighlightFirst(highlightFirst: Boolean) {
        this.highlightFirst = highlightFirst
    }

    fun setSortType(sortType: SortType) {
        applySort(sortType)
    }

    fun setTopVisible(topVisible: Boolean) {
        this.topVisible = topVisible
    }

    fun applySort(value: SortType) {
        presenter.sortType = value
    }

    fun setCountListener(mOnCountListener: CountListener) {
        countListener = mOnCountListener
    }

    fun setEnvelopeListener(mOnEnvelopeListener: EnvelopeListener) {
        envelopeListener = mOnEnvelopeListener
    }

    /**
     * This runs on ON_RESUME only when the adapter has been registered as an observer of a
     * lifecycle. It finds the recycler view on one of four known owner types and lets the loader
     * scroll to a pending target. Any other owner, or a null recycler view, does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun autoScrollToTarget(owner: LifecycleOwner) {
        if (owner is PostListFragment3) {
            val recyclerView = owner.postRecyclerView ?: return
            presenter.scrollToPending(recyclerView)
        } else if (owner is PostListFragment) {
            val recyclerView = owner.recyclerView ?: return
            presenter.scrollToPending(recyclerView)

        } else if (owner is MMGroupActivity) {
            val recyclerView = owner.recyclerView ?: return
            presenter.scrollToPending(recyclerView)

        } else if (owner is MMUserInGroupActivity) {
            val recyclerView = owner.recyclerView ?: return
            presenter.scrollToPending(recyclerView)
        }
    }

    /**
     * Every position returns the same adapter-wide viewType, so all rows in one list share a
     * single layout from onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * The first label clears maxAge and the second sets it to 0. Any other string, including
     * unknown ones, sets it to 1. The list then reloads, and errors are only logged.
     */
    fun filterByType(type: String) {
        presenter.maxAge = when (type) {
            "全部貼文" -> null
            "一般貼文" -> 0
            else -> {
                1
            }
        }
        loadDataWithRefresh(null).subscribe({ }, { Logger2.logError(it, "") })
    }

    companion object FACTORY {

        /** "You may like" under a post: posts like the given one, with Audience Network ads. */
        fun newPostListWithAds(context: Context, postId: Int, groupId: Int): PostListAdapter {
            return PostListAdapter(
                    context, null, groupId, postId, 256,
                    PostLoader.TYPE_RECOMMEND, null).apply {
                // If the ad setting is disabled, the interval is 0 and bindPost shows no Facebook
                // ads. If it is enabled, the configured post count becomes the interval.
                facebookAdInterval = if (MMFavor.getInstance().setting.appConfig.ad.adAndroidPostListFacebookIsEnable)
                    MMFavor.getInstance().setting.appConfig.ad.adAndroidPostListFacebookPostCountShowOneAd else 0
            }
        }


        /**
         * View type 32 inflates the report row layout.
         */
        fun newGroupFilteredList(context: Context, groupId: Int): PostListAdapter {
            return PostListAdapter(context, null, groupId, null, 32,
                    PostLoader.TYPE_REPORT, null)
        }

        fun newUserGroupList(context: Context, userId: Int, groupId: Int): PostListAdapter {
            return PostListAdapter(context, null, groupId, userId, 2,
                    PostLoader.TYPE_HOTTEST_OLD, null)
        }

        fun create(context: Context, groupId: Int?, keyword: String): PostListAdapter {
            return PostListAdapter(context, null, groupId, null, 2,
                    PostLoader.TYPE_SEARCH, keyword)
        }

        fun newUserPostList(context: Context, userId: String, postType: Int): PostListAdapter {
            return PostListAdapter(context, userId, null, null, postType,
                    PostLoader.TYPE_LIST_V2, null)
        }

        fun newHashtagList(context: Context, hashTagText: String, groupId: Int?): PostListAdapter {
            return PostListAdapter(context, null, groupId, null, 2,
                    PostLoader.TYPE_HASHTAG, hashTagText)
        }

        /**
         * The default view type 1 is one of the two types, 1 and 4, for which bindPost places ads.
         */
        fun createNearby(context: Context, viewType: Int = 1): PostListAdapter {
            return PostListAdapter(context, null, null, null, viewType,
                    PostLoader.TYPE_TEST, null)
        }

        fun newUserLikedList(context: Context, userId: String, viewType: Int): PostListAdapter {
            return PostListAdapter(context, userId, null, null, viewType,
                    PostLoader.TYPE_NEARBY, null)
        }

        /**
         * If no Firebase user is signed in, uid is null and the !! throws, so the default argument
         * only works after sign-in.
         */
        fun newUserList(context: Context, userId: String = FirebaseAuth.getInstance().uid!!,
                        viewType: Int = 2): PostListAdapter {
            return PostListAdapter(context, userId, null, null, viewType,
                    PostLoader.TYPE_LIST, null)
        }

        /**
         * View type 16 inflates the reference row layout.
         */
        fun newFollowingList(context: Context, postId: Int): PostListAdapter {
            return PostListAdapter(context, null, null, postId, 16,
                    PostLoader.TYPE_REFERENCE, null)
        }

        fun newUserHistoryList(context: Context, userId: String, postType: Int): PostListAdapter {
            return PostListAdapter(context, userId, null, null, postType,
                    PostLoader.TYPE_TEST_ALT, null)
        }

        /**
         * This uses TYPE_DEFAULT, the only filter mode for which bindPost can show the
         * hide-from-home option, and it applies the same Facebook interval rule as
         * newPostListWithAds.
         */
        fun create(context: Context, viewType: Int): PostListAdapter {
            return PostListAdapter(context, null, null, null, viewType,
                    PostLoader.TYPE_DEFAULT, null).apply {
                facebookAdInterval = if (MMFavor.getInstance().setting.appConfig.ad.adAndroidPostListFacebookIsEnable)
                    MMFavor.getInstance().setting.appConfig.ad.adAndroidPostListFacebookPostCountShowOneAd else 0
            }
        }

        fun newUserGroupPostList(context: Context, userId: String, groupId: Int): PostListAdapter {
            return PostListAdapter(context, userId, groupId, null, 2,
                    PostLoader.TYPE_LIST, null)
        }

        fun newInstance(context: Context, groupId: Int, postType: Int): PostListAdapter {
            return PostListAdapter(context, null, groupId, null, postType,
                    PostLoader.TYPE_LIST, null)
        }

        fun newPermissionList(context: Context, userId: String, postType: Int): PostListAdapter {
            return PostListAdapter(context, userId, null, null, postType,
                    PostLoader.TYPE_LIST_ALT, null).apply {
                // Unlike the other ad-enabled factories, this one takes the interval from the user
                // permission setting and does not check an enable flag.
                facebookAdInterval = MMFavor.getInstance().setting.userPermission.userPostCountShowOneAd
            }
        }

        fun createDefault(context: Context) = newUserList(context)

        /** The signed-in user's collected posts, and the posts the user has unlocked. */
        fun newCollectionList(context: Context, userId: String?): PostListAdapter =
            PostListAdapter(context, userId, null, null, 2, PostLoader.TYPE_COLLECTION, null)

        fun newUnlockList(context: Context): PostListAdapter =
            PostListAdapter(context, null, null, null, 2, PostLoader.TYPE_UNLOCK, null)

        /**
         * This passes the current uid, which is null when nobody is signed in. The overload
         * accepts a nullable userId.
         */
        fun newCollectionList(context: Context) = newCollectionList(context, FirebaseAuth.getInstance().uid)
    }

    /**
     * The keyword is set before the refresh, so the new load already uses it. Failures are logged
     * and nothing else happens.
     */
    fun search(keyword: String, swipeRefreshLayout: SwipeRefreshLayout) {
        setKeyword(keyword)
        loadDataWithRefresh(swipeRefreshLayout).subscribe({ }, { Logger2.logError(it, "") })
    }

    /**
     * The id comes from the item's hashCode, so two items with equal hashes share the same id.
     */
    override fun getItemId(position: Int): Long {
        return mArrayList[position].hashCode().toLong()
    }

    /**
     * Results are moved to the main thread before the count listener receives the size of the
     * loaded list, so the listener can touch views.
     */
    override fun createObservable(): Observable<ArrayList<MDPost>> {
        @Suppress("UNCHECKED_CAST")
        return (presenter.onLoad() as Observable<ArrayList<MDPost>>)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { t ->
                    countListener?.onCountChanged(t.size)
                }
    }

    /**
     * If the loader returns no page observable, an empty one is used, which completes without
     * emitting a page.
     */
    override fun createPageObservable(): Observable<ArrayList<MDPost>> {
        @Suppress("UNCHECKED_CAST")
        return (presenter.loadFiltered() ?: Observable.empty<ArrayList<MDPost>>()) as Observable<ArrayList<MDPost>>
    }

    inner class PostViewHolder(viewRoot: View) : RecyclerView.ViewHolder(viewRoot) {

        /**
         * -1 means no post is bound yet. bindPost compares this value against the post's hashCode.
         */
        var postHash = -1

        val postView: MMPostView?

        val adContainer: View?

        val adTitle: TextView?

        val adBody: TextView?

        val adIcon: ImageView?

        val adMedia: ImageView?

        val callToActionButton: Button?

        var ad: MDAecdl? = null

        val facebookAdView: MMFacebookNativeAdPostView?

        init {
            // ButterKnife binds first, and then the views are looked up by id. Ad views are
            // searched only inside view_customAd, so they are null in layouts without that
            // container.
            ButterKnife.bind(this, viewRoot)
            facebookAdView = viewRoot.findViewById(R.id.mmFacebookNativeAdPostView)
            postView = viewRoot.findViewById(R.id.mmPostView)
            adContainer = viewRoot.findViewById(R.id.view_customAd)
            adTitle = adContainer?.findViewById(R.id.native_ad_title)
            adBody = adContainer?.findViewById(R.id.native_ad_body)
            adIcon = adContainer?.findViewById(R.id.native_ad_icon)
            adMedia = adContainer?.findViewById(R.id.native_ad_media)
            callToActionButton = adContainer?.findViewById(R.id.native_ad_call_to_action)

            // One listener is shared by all five ad views. It reads holder.ad at click time and
            // does nothing while no ad has been assigned.
            View.OnClickListener {
                val popupItem = ad ?: return@OnClickListener
                try {
                    val url: String = popupItem.url
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    // Chrome is tried first. If that start throws, the package is cleared and the
                    // same intent is started again so any app that handles the URL can open it.
                    i.setPackage("com.android.chrome")
                    try {
                        context.startActivity(i)
                    } catch (e: Exception) {
                        // Chrome is probably not installed
                        i.setPackage(null)
                        context.startActivity(i)
                    }

                    // `reportClick` is sent only after the link opens without an exception.
                    // Any failure on the way lands in the outer catch, so no report is sent.
                    AecdlManager.instance.reportClick(popupItem)
                } catch (throwable: Exception) {
                    Logger2.logError(throwable, "")
                }
            }.let {
                adTitle?.setOnClickListener(it)
                adBody?.setOnClickListener(it)
                adIcon?.setOnClickListener(it)
                adMedia?.setOnClickListener(it)
                callToActionButton?.setOnClickListener(it)
            }

            // `indexOf` returns -1 if the post is no longer in the list, and nothing is removed
            // then.
            postView!!.setOnPostDeleteListener { post ->
                val index = mArrayList.indexOf(post)
                if (index >= 0) {
                    mArrayList.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
            // Hiding a group removes every post of that group, wherever it sits in the list. The
            // removals are scattered, so the whole data set is refreshed.
            postView!!.onPostHideFromHome = { group ->
                Logger2.logGroup(group)
                mArrayList.removeAll { (it as MDPost).group.id == group.id }
                notifyDataSetChanged()
            }

            postView!!.setOnClickListener {
                val mdPost: MDPost = postView?.mdPost ?: return@setOnClickListener
                // A post with visibility 0 opens its group screen, not the post itself.
                if (mdPost.visibility == 0) {
                    MMGroupActivity.startActivity(mdPost.group.id, mdPost.group, context)
                } else {
                    // An expiredTime of 0 means the post never expires. Any other value earlier
                    // than the server's current time counts as expired.
                    if (mdPost.expiredTime != 0.toLong() && mdPost.expiredTime < MMAPI.instance.currentServerTime) {
                        ToastUtils.showMessage(context.getString(R.string.post_deleteted))
                        // The removal is posted to run later rather than immediately. If the post
                        // has already gone, `indexOf` gives -1 and nothing is removed.
                        Handler().post {
                            val index = mArrayList.indexOf(mdPost)
                            if (index >= 0) {
                                mArrayList.removeAt(index)
                                notifyItemRemoved(index)
                            }
                        }
                        return@setOnClickListener
                    }

                    @Suppress("UNCHECKED_CAST")
                    mdPost.parentArray = mArrayList as ArrayList<MDPost>
                    MMPostContentPagerActivity.start(mdPost.id, context, presenter)
                }
            }
        }

    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindPost(holder as PostViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        var view: View

        when (viewType) {
            2 -> {
                view = layoutInflater.inflate(R.layout.view_recycle_post_search, parent, false)
                return PostViewHolder(view)
            }
            4 -> {
                view = layoutInflater.inflate(R.layout.view_recycle_post_long, parent, false)
                return PostViewHolder(view)
            }
            16 -> {
                view = layoutInflater.inflate(R.layout.view_recycle_post_who_reference, parent, false)
                return PostViewHolder(view)
            }
            32 -> {
                view = layoutInflater.inflate(R.layout.view_recycle_report, parent, false)
                return PostViewHolder(view)
            }
            128 -> {
                view = layoutInflater.inflate(R.layout.view_recycle_hashtag, parent, false)
                return PostViewHolder(view)
            }
            // The recommend layout alone is given a white background after inflation.
            256 -> {
                view = layoutInflater.inflate(R.layout.view_recycle_post_recommend, parent, false)
                val color = ContextCompat.getColor(context, R.color.white)
                view.setBackgroundColor(color)
                return PostViewHolder(view)
            }
            else -> {// 1 and any other view type
                view = layoutInflater.inflate(R.layout.view_recycle_post, parent, false)
                return PostViewHolder(view)
            }
        }
    }

    /**
     * A holder that already shows a post with the same hash returns at once, so none of the view
     * updates below run again for it.
     */
    fun bindPost(holder: PostViewHolder, position: Int) {
        // get post
        val post = mArrayList[position] as MDPost
        if (holder.postHash == post.hashCode()) {
            return
        }
        holder.postHash = post.hashCode()
        // An expired post is still bound this time. Its removal is posted to run after the current
        // bind, because changing the list while RecyclerView is binding or laying out is not
        // allowed.
        if (post.expiredTime != 0.toLong() && post.expiredTime < MMAPI.instance.currentServerTime) {
            Handler().post {
                val index = mArrayList.indexOf(post)
                if (index >= 0) {
                    mArrayList.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
        }

        //set group name & level
        holder.postView!!.groupNameShow = showGroupName
        holder.postView!!.levelShow = this.levelShow
        holder.postView!!.topVisible = this.topVisible

        //首页的贴文隐藏选项
        when (sortType) {
            // The hide-from-home option appears only for these four sorts, and only when the list
            // was built with TYPE_DEFAULT.
            SortType.SORT_TYPE_NEWEST, SortType.SORT_TYPE_DISCOVERY,
                SortType.SORT_TYPE_HOTTEST, SortType.SORT_TYPE_DISCOVERY_V2
                -> {
                    holder.postView!!.hideFromHomeOptionShow = filterMode == PostLoader.TYPE_DEFAULT
                }
            else -> {
                holder.postView!!.hideFromHomeOptionShow = false
            }
        }
        //bind data
        holder.postView!!.setPostData(post)

        // Holders are recycled, so the else branch must reset the size and padding that the first
        // row may have set. For example, a holder that showed row 0 at 14sp goes back to 13sp.
        if (highlightFirst && position == 0) {
            holder.postView?.mTextViewActivityTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            holder.postView?.mTextViewActivityTitle?.setPadding(0, DimenUtil.toPixels(1), 0, DimenUtil.toPixels(1))
        } else {
            holder.postView?.mTextViewActivityTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            holder.postView?.mTextViewActivityTitle?.setPadding(0, 0, 0, 0)
        }

        // Both ad kinds depend on the adapter-wide viewType, not on the holder, and appear only in
        // lists of type 1 or 4.
        if (viewType == 1 || viewType == 4) {
            // Example with an interval of 5: the envelope fires at position 5 and again at 10.
            // After that, rebinding position 5 does not fire, because 5 is not greater than
            // lastAdPosition, which is now 10.
            if (customAdInterval != 0 && position != 0 && position % customAdInterval == 0
                && position > lastAdPosition) {
                if (position > lastAdPosition)
                    lastAdPosition = position

                envelopeListener?.onEnvelopeReceived()
            }

            // Example with an interval of 8: positions 8, 16 and so on get a cached Facebook ad
            // and the custom container is hidden. Every other position hides the Facebook view.
            if (facebookAdInterval != 0 && position != 0 && position % facebookAdInterval == 0) {
                holder.facebookAdView?.setNativeAd(getFacebookAd(position))
                holder.adContainer?.visibility = View.GONE
            } else {
                holder.facebookAdView?.visibility = View.GONE

                // A custom ad needs the adapter flag to be on and the manager to accept the
                // position. A null ad from getCustomAd hides the container.
                if (customAdEnabled && AecdlManager.instance.shouldShowAdAtPosition(position, 1)) {
                    getCustomAd(position)?.let {
                        holder.adContainer?.visibility = View.VISIBLE

                        holder.adTitle?.text = it.title
                        holder.adBody?.text = it.content
                        holder.callToActionButton?.text = it.action
                        holder.adIcon?.run { Picasso.get().load(it.icon).into(this) }
                        holder.adMedia?.run { Picasso.get().load(it.image).into(this) }

                        // This stores the ad so the holder's click listener opens its URL and
                        // reports the click.
                        holder.ad = it
                    }?: run {
                        holder.adContainer?.visibility = View.GONE
                    }
                } else {
                    holder.adContainer?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A position's custom ad is cached even when `bigAecdl` is null. That position then shows no
     * custom ad for the life of the adapter. `reportImpression` runs once per position at first
     * lookup.
     */
    fun getCustomAd(position: Int): MDAecdl? {
        val index = customAdCache.indexOfKey(position)
        return if (index >= 0) {
            customAdCache.get(position)
        } else {
            val instance = AecdlManager.instance
            // Each uncached position pulls another ad from the manager, so the cache fixes which
            // ad appears at each position.
            val item = instance.getBigAecdl()
            customAdCache.put(position, item)
            item?.let { instance.reportImpression(it) }
            item
        }
    }

    /**
     * The envelope callback is fired from bindPost each time a row reaches a new, higher multiple
     * of the custom ad interval.
     */
    interface EnvelopeListener {
        fun onEnvelopeReceived()
    }
}
