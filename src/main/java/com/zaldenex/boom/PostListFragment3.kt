/*
 * Shows a feed of posts for one sort tab in a staggered grid, with a header row that holds a live
 * room banner, marketing activities and a horizontal group list. The tab number from the arguments
 * picks the PostListAdapter and sort that applyPostLayout builds. applyPostLayout wraps that
 * adapter in BbBoxAdapterWrapper, and in an ad adapter when ads are enabled, then attaches it.
 * loadPostHeaderAndData fills the header and reloads the posts. onCreateView inflates the bindings
 * once and reuses them when the view is recreated, and the group list reloads on resume when its
 * items' hash differs from the one saved in onPause.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionManager
import app.analytics.AnalyticsTracker
import app.ads.AecdlManager
import app.binding.MainFragmentBinding
import app.binding.MainHeaderBinding
import app.image.ToastUtils
import app.list.BaseFragment
import app.network.SortType
import app.network.withProgress
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zaldenex.boom.ads.MMAdmobAdManager
import com.zaldenex.boom.ads.RewardedAdRouter
import com.zaldenex.boom.ads.x.AdAdapter
import com.zaldenex.boom.api.ApiClient
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.chat.FirechatRoomManager
import com.zaldenex.boom.custom_view.FloatActionAnniversaryMission
import com.zaldenex.boom.custom_view.FloatActionBoom
import com.zaldenex.boom.custom_view.MMMarketingActivityView
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGroup
import com.squareup.picasso.Picasso
import recycler.BbBoxAdapterWrapper
import click.ClickHandlerHelper
import com.trello.rxlifecycle3.android.FragmentEvent
import util.DimenUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import tracking.SessionTracker
import logging.Logger2
import config.AppConfigHolder

/**
 * Lazily loaded tab fragment: the first load of header and posts runs from onLazyLoad, not from
 * onCreateView.
 */
class PostListFragment3
:
    BaseFragment()
{

    // Root of the header inflated from MainHeaderBinding; it is handed to postAdapter as its
    // header view, and applyPostLayout changes its margins.
    private var rootView: View? = null
    private var binding: MainFragmentBinding? = null
    private var itemBinding: MainHeaderBinding? = null

    // Non-null accessor that throws when called before onCreateView sets binding or after
    // onDestroy clears it.
    private val requireBinding: MainFragmentBinding
        get() = binding!!

    private val requireItemBinding: MainHeaderBinding
        get() = itemBinding!!

    var postRecyclerView: RecyclerView? = null
    private var groupRecyclerView: RecyclerView? = null
    private var loadingView: View? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    var anniversaryFloatButton: FloatActionAnniversaryMission? = null
    var boomFloatButton: FloatActionBoom? = null

    private var liveRoomView: View? = null
    private var statusText: TextView? = null
    private var coverImage: ImageView? = null
    private var viewerCountText: TextView? = null
    private var roomNameText: TextView? = null
    private var liveStatusText: TextView? = null
    private var marketingView: MMMarketingActivityView? = null
    private var groupsMoreButton: TextView? = null
    // Tab number read from the arguments in onCreate. The values 0, 1, 2, 3, 4 and -1 each select
    // a sort in applyPostLayout, and any other value keeps the current postListModel. It holds 1
    // until onCreate runs.
    private var sortType = 1

    private var sessionTracker: SessionTracker? = null

    // Wraps postListModel and carries the header view; it is created once, and later layout
    // changes only give it a new wrapped adapter.
    private var postAdapter: BbBoxAdapterWrapper? = null
    private var groupAdapter: GroupListAdapter2? = null
    private var postListModel: PostListAdapter? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    // Ad-inserting adapter around postAdapter, destroyed and recreated on every layout change when
    // ads are enabled.
    private var adAdapter:AdAdapter? = null
    // Hash of the group items taken in onPause; it stays null until the first pause, and while
    // null hasListChanged returns false.
    private var lastListHash: Int? = null



    companion object {
        val TAB_TYPE_ARG_KEY = "ARGS_TAB_TYPE"
        /**
         * Stores the tab number under TAB_TYPE_ARG_KEY. onCreate reads it back with
         * requireArguments, which throws for a fragment created without arguments.
         */
        fun newInstance(sortType: Int): PostListFragment3 {
            val fragment = PostListFragment3()
            fragment.arguments = Bundle()
                .apply {
                    putInt(TAB_TYPE_ARG_KEY, sortType)
                }
            return fragment
        }
    }

    // Loads group 1 cache-first while showing progress, then handles the result on the main
    // thread. If the group grants post permission, it opens the post editor for that group;
    // otherwise it shows a toast and opens the group page. Errors are only logged.
    private fun onPostButtonClick(view: View?) {
        val groupID = 1
        MMAPI
            .endpoint
            .getGroup(groupID, ApiClient.CachePolicy.CacheDataElseLoad)
            .withProgress(requireContext())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ group ->
                if ((group as APIObjectResultKT<MDGroup>).data.postPermission) {
                    MMPostAddActivity.start(
                        requireContext(),
                        group.data,
                        null
                    )
                } else {
                    ToastUtils.showToast("請先加入社團")
                    MMGroupActivity.startActivity(
                        group.data.id,
                        group.data,
                        requireContext()
                    )
                }
            }, { t -> Logger2.logError(t, "") })
    }

    // Shows a rewarded ad under the router's current ad name; requireActivity throws if the
    // fragment is no longer attached.
    private fun showAd() {

        RewardedAdRouter
            .instance
            .showRewardedAd(
                requireActivity(),
                RewardedAdRouter.getAdName()
            )
    }

    // Forces the post button visible with the logo, and a tap runs onPostButtonClick. It must run
    // after onCreateView has set boomFloatButton.
    private fun setupBoomFloatButton() {

        boomFloatButton!!.forceShow = true
        boomFloatButton!!.show()
        boomFloatButton!!.setImageResource(R.drawable.boom_logo)

        boomFloatButton?.setOnClickListener {
            onPostButtonClick(it)
        }
    }

     // Refreshes the header and the list. It logs the tab type, reloads the marketing activities,
     // and asks for up to 100 active chat rooms with a 5 second timeout to fill the live banner.
     // It then reloads the posts through postListModel, which gets the swipe indicator. Each
     // header result sets the header on postAdapter again so it is redrawn, and the loading view
     // is hidden at once instead of after the loads finish.
     private fun loadPostHeaderAndData() {

        when (sortType) {
            0 -> AnalyticsTracker.getInstanceLazy().logPostListType("熱門")

            1 -> AnalyticsTracker.getInstanceLazy().logPostListType("最新")

            // The discovery tab's label depends on the same remote config value that
            // applyPostLayout uses to choose the discovery sort.
            2 -> if (FirebaseRemoteConfig.getInstance()
                    .getString("android_post_discovery_list_version") == "新"
            ) {
                AnalyticsTracker.getInstanceLazy().logPostListType("探索V2")
            } else {
                AnalyticsTracker.getInstanceLazy().logPostListType("探索")
            }

            3 -> AnalyticsTracker.getInstanceLazy().logPostListType("追蹤")

            4 -> AnalyticsTracker.getInstanceLazy().logPostListType("附近")
        }

        // When loadMarketingActivities returns null, the let block is skipped and no subscription
        // is made.
        marketingView?.loadMarketingActivities()
             ?.observeOn(AndroidSchedulers.mainThread())
             ?.let {
                 it.subscribe({
                     postAdapter!!.setHeaderView(rootView)
                 }, {
                     Logger2.logError(it, "")
                 })
             }

         FirechatRoomManager.getInstance()
             .getActiveRooms(100)
             .timeout(5, TimeUnit.SECONDS)
             .subscribe({
                 // Only the first room counts, and only when it falls within the next 24 hours;
                 // otherwise the banner is hidden, but the header is still set again.
                 if (it.isEmpty().not() && it[0].isInNext24()) {
                     //show room
                     val room = it[0]
                     roomNameText!!.text = room.name
                     // Without a cover URL the image view keeps whatever it showed before.
                     if (room.coverURL != null) {
                         Picasso.get()
                             .load(room.coverURL)
                             .fit()
                             .centerInside().into(coverImage)
                     }
                     // An on-air room shows the live labels and the viewer count, so 35 users
                     // gives a count text with 35 in it. A scheduled room hides the count and
                     // shows its start time.
                     if (room.isOnAir()) {
                         liveStatusText!!.text = "直播中"
                         statusText!!.text = "現正直播"
                         statusText!!.setCompoundDrawablesWithIntrinsicBounds(
                             R.drawable.button_boom_onair_icon,
                             0,
                             0,
                             0
                         )
                         viewerCountText!!.visibility =
                             View.VISIBLE
                         viewerCountText!!.text = "${room.roomUsersCount}人觀看"
                     } else {
                         statusText!!.text = "直播預告"
                         // Both formats use the default locale and time zone: sdf_time alone for a
                         // start today, sdf with the full date otherwise.
                         val sdf = SimpleDateFormat("yyyy.MM.dd h:mmaaa")
                         val sdf_time = SimpleDateFormat("h:mmaaa")

                         if (room.isToday()) {
                             statusText!!.text = "直播預告：今天" + sdf_time.format(Date(room.startTime))
                         } else {
                             statusText!!.text = "直播預告：" + sdf.format(Date(room.startTime))
                         }
                         statusText!!.setCompoundDrawablesWithIntrinsicBounds(
                             R.drawable.close_bold_24,
                             0,
                             0,
                             0
                         )
                         liveStatusText!!.text = "預告"
                         viewerCountText!!.visibility = View.GONE
                     }
                     // The listener is set on the whole header root, so while a room is shown, a
                     // tap anywhere in the header opens the live room list.
                     rootView!!.setOnClickListener {

                         if (room.isOnAir()) {
                             MMLiveRoomListActivity.start(
                                 activity!!
                             )
                         } else {
                             MMLiveRoomListActivity.start(
                                 activity!!
                             )
                         }
                     }
                     liveRoomView!!.visibility = View.VISIBLE
                     postAdapter!!.setHeaderView(rootView)
                 } else {
                     liveRoomView!!.visibility = View.GONE
                     postAdapter!!.setHeaderView(rootView)
                 }
             }, {

                 Logger2.logError(it, "")
             })


         // bindUntilEvent(DESTROY) ends the post load subscription when the fragment is destroyed;
         // failures are logged, not shown.
         postListModel!!.loadDataWithRefresh(swipeRefresh)
             .compose(bindUntilEvent(FragmentEvent.DESTROY))
             .subscribe({}) { Logger2.logError(it, "") }
        loadingView!!.visibility = View.GONE
    }

    // Kept so scrollToTop can tell whether an earlier smooth scroll is still running.
    private var smoothScroller: RecyclerView.SmoothScroller? = null

    // Reloads instead of scrolling when the first item of span 0 is position 0 with its top offset
    // between 0 and 299 px, or when a smooth scroll is still running. Otherwise it starts a smooth
    // scroll to position 0. Only the first entry of the visible positions array is read.
    private fun scrollToTop() {

        val firstVisibleItemPositions = IntArray(3)
        val top = layoutManager!!.findFirstVisibleItemPositions(firstVisibleItemPositions)[0]
        if (top == 0 && layoutManager!!.findViewByPosition(0)!!.top < 300 && layoutManager!!.findViewByPosition(0)!!.top >= 0) {

            val top1 = layoutManager!!.findViewByPosition(0)!!.top

            loadPostHeaderAndData()
        } else if (smoothScroller != null && smoothScroller!!.isRunning) {
            loadPostHeaderAndData()
        } else {
            // SNAP_TO_START lines the top of item 0 up with the top of the list.
            smoothScroller = object : LinearSmoothScroller(mContext) {
                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }

            }
            smoothScroller!!.targetPosition = 0
            layoutManager!!.startSmoothScroll(smoothScroller)
        }

    }

    // Switches the grid between two modes and rebuilds the adapter chain. spanCount 4 gives two
    // columns with equal gaps and negative header margins; it is the default when the saved post
    // list type is 2. Any other spanCount gives a single column with only bottom gaps. The new
    // list adapter copies the old adapter's items, so loaded posts survive the switch, and the
    // saved scroll offset is reapplied after the new adapter is attached.
    private fun applyPostLayout(spanCount: Int = if (MMFavor.getInstance().setting.postListType == 2) 4 else 2) {

        // keep the scroll offset to restore it after the layout change
        val verticalOffset: Int? = postRecyclerView?.computeVerticalScrollOffset()
        // Animates the change of columns and spacing inside the recycler view.
        TransitionManager.beginDelayedTransition(this.requireBinding.recyclerView)

        if (spanCount == 4) {
            requireItemBinding.viewSwitchLayout.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.twocolumn,
                0,
                0,
                0
            )
            // Saves the choice so the next default spanCount matches: a stored 2 maps back to 4.
            MMFavor.getInstance().setting.setPostListType(2)

            layoutManager?.spanCount = 2
            // All decorations are removed first, so spacing does not stack up over repeated
            // toggles.
            while (postRecyclerView!!.itemDecorationCount > 0) {
                postRecyclerView!!.removeItemDecorationAt(0)
            }
            // With s = dp(15), each item gets s/2 on every side and the list gets s/2 side
            // padding, so inner gaps (s/2 + s/2) and outer gaps (padding + s/2) both come to about
            // s. Integer division: s = 45 px gives 22 per side.
            val space1 = DimenUtil.dp(15)
            val space2 = space1 / 2
            postRecyclerView!!.addItemDecoration(
                GridSpacingItemDecoration(
                    space2,
                    space2,
                    space2,
                    space2,
                    1
                )
            )
            postRecyclerView!!.setPadding(space2, 0, space2, space2)
            val lp =
                rootView!!.layoutParams as RecyclerView.LayoutParams
            // Negative margins equal to the side padding let the header span the full width; for s
            // = 45, -45 / 2 truncates to -22, matching space2.
            val px = -space1 / 2
            lp.setMargins(px, 0, px, 0)
        } else {
            requireItemBinding.viewSwitchLayout.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.onecolumn,
                0,
                0,
                0
            )
            MMFavor.getInstance().setting.setPostListType(1)
            layoutManager?.spanCount = 1
            while (postRecyclerView!!.itemDecorationCount > 0) {
                postRecyclerView!!.removeItemDecorationAt(0)
            }
            // Single column: items only get a bottom gap of dp(8), the list gets bottom padding of
            // half of dp(15), and the header margins are reset to 0.
            val padding = DimenUtil.dp(15)
            val paddingHalf = DimenUtil.dp(8)
            postRecyclerView!!.addItemDecoration(
                GridSpacingItemDecoration(
                    0,
                    0,
                    0,
                    paddingHalf,
                    1
                )
            )
            postRecyclerView!!.setPadding(0, 0, 0, padding / 2)

            val lp =
                rootView!!.layoutParams as RecyclerView.LayoutParams
            lp.setMargins(0, 0, 0, 0)
        }
        // The old model is removed as a lifecycle observer before it is replaced, and the new one
        // is added afterwards, so only the current adapter receives lifecycle callbacks.
        if (postListModel != null) {
            lifecycle.removeObserver(postListModel!!)
        }
        // Each case creates a fresh adapter for the current spanCount, sets its sort, copies the
        // items of the adapter it replaces and sets the tab title. On the first call postListModel
        // is null, so nothing is copied.
        postListModel =
            when (sortType) {
                1 -> {
                    val postList = PostListAdapter.FACTORY.create(mContext, spanCount)
                    postList.setSortType(SortType.SORT_TYPE_NEWEST)
                    postListModel?.items?.let {
                        postList.items.addAll(it)
                    }
                    requireItemBinding.textViewTabName.text = "最新文章"
                    postList
                }

                0 -> {
                    val postList =  PostListAdapter.FACTORY.create(mContext, spanCount)
                    postList.setSortType(SortType.SORT_TYPE_HOTTEST)
                    postListModel?.items?.let {
                        postList.items.addAll(it)
                    }
                    requireItemBinding.textViewTabName.text = "熱門文章"
                    postList
                }
                2 -> {
                    val adapter = PostListAdapter.FACTORY.create(mContext, spanCount)
                    // The same remote config check as in loadPostHeaderAndData picks the newer
                    // discovery sort.
                    val isV2Enable: Boolean = FirebaseRemoteConfig.getInstance().getString("android_post_discovery_list_version") == "新"
                    if (isV2Enable) {
                        adapter.setSortType(SortType.SORT_TYPE_DISCOVERY_V2)
                    }
                    else {
                        adapter.setSortType(SortType.SORT_TYPE_DISCOVERY)
                    }

                    postListModel?.items?.let {
                        adapter.items.addAll(it)
                    }
                    requireItemBinding.textViewTabName.text = "你可能想看"
                    adapter
                }
                -1 -> {
                    val postList =  PostListAdapter.FACTORY.create(mContext, spanCount)
                    postList.setSortType(SortType.SORT_TYPE_HOTTEST_OLD)
                    postListModel?.items?.let {
                        postList.items.addAll(it)
                    }
                    requireItemBinding.textViewTabName.text = "熱門舊版"
                    postList
                }
                3 -> {
                    val postList =  PostListAdapter.FACTORY.create(mContext, spanCount)
                    postList.setSortType(SortType.SORT_TYPE_FOLLOW)
                    postListModel?.items?.let {
                        postList.items.addAll(it)
                    }
                    requireItemBinding.textViewTabName.text = "我追蹤的"
                    postList
                }
                4 -> {
                    // The nearby tab uses its own factory method but keeps the hottest sort.
                    val postList =  PostListAdapter.FACTORY.createNearby(mContext, spanCount)
                    postList.setSortType(SortType.SORT_TYPE_HOTTEST)
                    postListModel?.items?.let {
                        postList.items.addAll(it)
                    }
                    requireItemBinding.textViewTabName.text = "我附近的"
                    postList
                }
                else -> postListModel
            }

        lifecycle.addObserver(postListModel!!)

        postListModel!!.setCustomAdEnabled(true)

        // The previous ad adapter is destroyed and the recycler view emptied before the wrapper is
        // rewired to the new model.
        adAdapter?.destroy()
        postRecyclerView?.setAdapter(null)
        // Reusing the same wrapper instance keeps the header view set on it across layout changes.
        if (postAdapter == null) {
            postAdapter = BbBoxAdapterWrapper(postListModel!!)
        } else {
            postAdapter!!.setWrappedAdapter(postListModel as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        }
        postAdapter!!.attachRecyclerView(postRecyclerView)
        // The item animator is off during the swap and is restored by restoreItemAnimator in a
        // call posted to the recycler view.
        postRecyclerView?.setItemAnimator(null)

        // When the app config enables post list ads, an ad adapter wraps postAdapter. It gets 2 as
        // its first argument in two-column mode and 4 in single column, the repeating position
        // from AecdlManager, and the tab type as keywords. Otherwise postAdapter is attached
        // directly. Stable ids are enabled on whichever adapter is attached.
        if (MMFavor.getInstance().setting.appConfig.ad.adAndroidPostListMopubIsEnable) {

            val analyticValue = HashMap<String, String>()
            when (sortType) {
                0 -> analyticValue["首頁文章列表類型"] = "熱門"
                1 -> analyticValue["首頁文章列表類型"] = "最新"
                2 -> analyticValue["首頁文章列表類型"] = "探索"
                3 -> analyticValue["首頁文章列表類型"] = "追蹤"
                4 -> analyticValue["首頁文章列表類型"] = "附近"
                else -> {
                }
            }

            adAdapter = MMAdmobAdManager.getInstance()
                .createAdAdapter(
                    if (spanCount == 4) 2 else 4,
                    requireActivity(),
                    postAdapter!!,
                    AecdlManager
                        .instance
                        .getRepeatingPosition(),
                    admanagerKeywords = analyticValue
                )
            adAdapter!!.setHasStableIds(true)

            postRecyclerView!!.setAdapter(adAdapter)
        } else {
            postAdapter!!.setHasStableIds(true)
            postRecyclerView!!.setAdapter(postAdapter)
        }

        postRecyclerView?.post(::restoreItemAnimator)
        // Reapplies the offset saved at the start; when the recycler view is missing the offset is
        // null and the scroll is by 0.
        postRecyclerView?.scrollBy(0, verticalOffset ?: 0)

        val clickHandlerHelper = ClickHandlerHelper()
        clickHandlerHelper.bind {
            refreshPostsOnClick(it)
        }
    }

    private fun restoreItemAnimator() {
        postRecyclerView?.setItemAnimator(DefaultItemAnimator())
    }

    // Asks the model for the next page; the subscription ends on pause and errors are dropped.
    private fun refreshPostsOnClick(view: View?) {
        postListModel?.loadMore()
            ?.compose((bindUntilEvent<Any>(FragmentEvent.PAUSE)))
            ?.subscribe({
                // no op
            }, {})
    }

    // Returns false before the first onPause; after that it compares the current hash of the group
    // items with the saved one, counting a missing adapter or item list as 0.
    private fun hasListChanged(): Boolean {
        if (lastListHash == null) {
            return false
        }
        val currentListHash = groupAdapter?.items?.hashCode() ?: 0
        return lastListHash != currentListHash
    }

    /**
     * @param format date pattern used for the comparison
     * @return true if the date and today give the same text in this pattern
     */
    private fun isSameFormattedDate(dateInMillis: Long, format: String): Boolean {

        val targetDate = Date(dateInMillis)

        // Both dates are formatted in the default time zone, so the pattern "yyyy-MM-dd" compares
        // calendar days: 23:59 and 00:01 of the next day differ.
        val simpleDateFormat = SimpleDateFormat(format)

        val currentDay = simpleDateFormat.format(targetDate)
        val today = simpleDateFormat.format(Date())
        return currentDay == today
    }

    // True when the stored time falls on today's local date.
    private fun isSameDay(dateInMillis: Long): Boolean {
        return isSameFormattedDate(dateInMillis, "yyyy-MM-dd")
    }

    // Request code 1042 comes from the group list screen opened by the header or the more button.
    // On RESULT_OK the groups reload, and once the load succeeds an empty MDGroup is added through
    // addItemReversed.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1042  -> if (resultCode == Activity.RESULT_OK) {
                //update group
                groupAdapter!!.loadDataWithRefresh(swipeRefresh)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe({
                        groupAdapter!!.addItemReversed(MDGroup())
                    }) { Logger2.logError(it, "") }
            }
        }
    }

    // The tab number is read before super.onCreate, so it is set before the base class setup runs;
    // missing arguments throw here.
    override fun onCreate(savedInstanceState: Bundle?) {
        sortType = requireArguments().getInt(TAB_TYPE_ARG_KEY)
        Logger2.d("onCreate $sortType")
        super.onCreate(savedInstanceState)
    }

    // Views and adapters are built only while binding is null; after onDestroyView the same
    // binding is returned again, so this setup runs once per fragment. applyPostLayout must run
    // before setupAnniversaryMission and before the envelope listener, because both rely on
    // postListModel or the recycler view it configures.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger2.d("onCreateView $sortType")

        setHasOptionsMenu(true)

        initWithActivity(requireActivity())

        if (binding == null) {
            binding = MainFragmentBinding.inflate(inflater, container, false)

            postRecyclerView = requireBinding.recyclerView
            swipeRefresh = requireBinding.swipRefreshLayout

            boomFloatButton = requireBinding.fab
            anniversaryFloatButton = requireBinding.fabAnniversaryMission

            // Starts with two spans; applyPostLayout sets the real span count right after.
            layoutManager = StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL)
            postRecyclerView!!.layoutManager = layoutManager

            // The header is inflated against the post recycler view so it gets
            // RecyclerView.LayoutParams, which applyPostLayout casts and changes.
            itemBinding = MainHeaderBinding.inflate(inflater, postRecyclerView, false)
            rootView = requireItemBinding.root
            liveRoomView = requireItemBinding.viewLiveOnAir
            statusText = requireItemBinding.textViewTime
            coverImage = requireItemBinding.imageViewOnAir
            viewerCountText = requireItemBinding.textViewOnAirUserCount
            roomNameText = requireItemBinding.textViewOnAirTitle
            liveStatusText = requireItemBinding.textViewLive
            marketingView = requireItemBinding.mmmarketingActivity
            // The group list section is stored as loadingView, and loadPostHeaderAndData sets it
            // to GONE after starting the loads.
            loadingView = requireItemBinding.viewGroupList
            groupRecyclerView = requireItemBinding.recyclerViewGroupHeader
            groupsMoreButton = requireItemBinding.textViewGroupNext
            groupAdapter = GroupListAdapter2(mContext)

            val layoutManager = GridLayoutManager(mContext, 1, RecyclerView.HORIZONTAL, false)
            groupRecyclerView!!.layoutManager = layoutManager
            groupAdapter = GroupListAdapter2(mContext)
            groupRecyclerView!!.adapter = groupAdapter
            // Tapping the group list header opens the group list for result with code 1042, which
            // onActivityResult handles.
            groupAdapter!!.listener = (object :GroupListAdapter2.GroupHeaderListener {
                override fun onHeaderClicked() {
                    MMGroupListParentActivity.startForResult(mContext, this@PostListFragment3, 1042)
                }
            })

            groupsMoreButton!!.setOnClickListener { onGroupsMoreClick(it) }
            requireItemBinding.viewSwitchLayout.setOnClickListener { onColumnToggleClick(it) }
            applyPostLayout()

            swipeRefresh!!.setOnRefreshListener { onSwipeRefresh() }
            swipeRefresh!!.isEnabled = true
            setupBoomFloatButton()
            setupAnniversaryMission()
        }
        // A new tracker is made on every view creation, outside the block that runs only once.
        sessionTracker = SessionTracker(this, mContext!!)

        postListModel!!.setEnvelopeListener(object : PostListAdapter.EnvelopeListener {
            override fun onEnvelopeReceived() {
            }
        })

        // detach the cached root from its previous parent
        val parent = requireBinding.root.parent as ViewGroup?
        if(parent != null) {
            parent.endViewTransition(requireBinding.root)
            parent.removeView(requireBinding.root)
        }

        return requireBinding.root
    }

    // Bindings are cleared only here and not in onDestroyView, which is what lets onCreateView
    // reuse them.
    override fun onDestroy() {
        super.onDestroy()
        showAd()
        binding = null
        itemBinding = null
    }

    private fun onGroupsMoreClick(view: View?) {
        MMGroupListParentActivity.startForResult(
            mContext,
            this,
            1042
        )
    }

    // One span switches to the two-column mode (4); anything else, including a missing layout
    // manager, switches to single column (2).
    private fun onColumnToggleClick(view: View?) {

        if (layoutManager != null && layoutManager!!.spanCount == 1) {
            applyPostLayout(4)
        } else {
            applyPostLayout(2)
        }
    }

    // Pull to refresh reloads both the header and the posts, and passes swipeRefresh on to the
    // post load.
    private fun onSwipeRefresh() {
        loadPostHeaderAndData()
    }

    // The root is removed from its parent so the kept binding can be attached to a new container
    // the next time the view is created.
    override fun onDestroyView() {
        Logger2.d("onDestroyView $sortType")

        val parent = requireBinding.root.parent as ViewGroup?
        if(parent != null) {
            parent.removeView(requireBinding.root)
        }
        super.onDestroyView()
    }

    /**
     * Called when the fragment is no longer resumed. This is generally
     * tied to [Activity.onPause] of the containing
     * Activity's lifecycle.
     */
    override fun onPause() {
        // Snapshot that hasListChanged compares against in onResume.
        saveListHash()
        super.onPause()
    }

    /**
     * Called when the fragment is visible to the user and actively running. This is generally
     * tied to [Activity.onResume] of the containing
     * Activity's lifecycle.
     */
    override fun onResume() {
        Logger2.d("onResume $sortType")
        super.onResume()
        // Redraws the posts on every resume; the group list reloads only when its items changed
        // since the last pause.
        postListModel!!.notifyDataSetChanged()
        if (hasListChanged()) {
            groupAdapter!!.loadDataWithRefresh(swipeRefresh)
                .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe({
                    groupAdapter!!.addItemReversed(MDGroup())
                }) { Logger2.logError(it, "") }
        }

        // Set on every resume; an adapter created later by applyPostLayout gets this interval at
        // the next resume.
        postListModel!!.setCustomAdInterval(10)
    }

    /**
     * Called immediately after onCreateView has returned, but before any saved state has been
     * restored in to the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.d("onViewCreated $sortType")
    }

    // Forces both floating buttons visible, then the config flag picks one. With the anniversary
    // event on, the anniversary button shows and the post button hides, and a dialog opens when
    // the stored date is not today and its status flag is set. With the event off, the post button
    // shows instead. In either case a scroll listener hides the chosen button on downward scrolls
    // and shows it on upward ones.
    private fun setupAnniversaryMission() {
        anniversaryFloatButton!!.forceShow = true
        anniversaryFloatButton!!.show()
        if (AppConfigHolder.getInstance().config.app.app3rdYearsActivityEnable) {
            if (!isSameDay(MMFavor.getInstance().setting.anniversaryMissionDialog)
                && MMFavor.getInstance().setting.anniversaryMissionDialogStatus
            ) {
                AnniversaryDialog(mContext).show()
            }
            anniversaryFloatButton!!.visibility = View.VISIBLE
            boomFloatButton!!.visibility = View.GONE
            postRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // While the user drags, only an upward drag with item 0 first and its top
                    // below the list top shows the button, and every drag then returns. During
                    // flings and settling, scrolling down hides the button unless the list is
                    // still at its top, and scrolling up shows it.
                    if (postRecyclerView!!.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (dy < 0) {
                            //up
                            val hitBottom = IntArray(3)
                            val lastVisiblePosition: Int =
                                layoutManager!!.findFirstVisibleItemPositions(hitBottom).get(0)
                            if (lastVisiblePosition == 0 && layoutManager!!.findViewByPosition(0)!!
                                    .top > 0
                            ) {
                                anniversaryFloatButton!!.show()
                            }
                        }
                        return
                    }
                    if (dy > 0) {
                        //down
                        val hitBottom = IntArray(3)
                        val lastVisiblePosition: Int =
                            layoutManager!!.findFirstVisibleItemPositions(hitBottom).get(0)
                        if (lastVisiblePosition == 0 && layoutManager!!.findViewByPosition(0)!!
                                .top > 0
                        ) {
                            return
                        }
                        anniversaryFloatButton!!.hide()
                    } else {
                        //up
                        anniversaryFloatButton!!.show()
                    }
                }

            })
        } else {
            anniversaryFloatButton!!.visibility = View.GONE
            boomFloatButton!!.visibility = View.VISIBLE
            postRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Same drag and fling rules as the anniversary listener, applied to the post
                    // button.
                    if (postRecyclerView!!.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (dy < 0) {
                            //up
                            val hitBottom = IntArray(3)
                            val lastVisiblePosition: Int =
                                layoutManager!!.findFirstVisibleItemPositions(hitBottom).get(0)
                            if (lastVisiblePosition == 0 && layoutManager!!.findViewByPosition(0)!!
                                    .top > 0
                            ) {
                                boomFloatButton!!.show()
                            }
                        }
                        return
                    }
                    if (dy > 0) {
                        //down
                        val hitBottom = IntArray(3)
                        val lastVisiblePosition: Int =
                            layoutManager!!.findFirstVisibleItemPositions(hitBottom).get(0)
                        if (lastVisiblePosition == 0 && layoutManager!!.findViewByPosition(0)!!
                                .top > 0
                        ) {
                            return
                        }
                        boomFloatButton!!.hide()
                    } else {
                        //up
                        boomFloatButton!!.show()
                    }
                }
            })
        }
    }

    // The first header and post load happens when the base fragment reports the tab as due for
    // loading.
    override fun onLazyLoad() {
        loadPostHeaderAndData()
    }

    // Also called from onPause; it stores null when the group adapter or its items are missing.
    fun saveListHash() {
        lastListHash = groupAdapter?.items?.hashCode()
    }

}
