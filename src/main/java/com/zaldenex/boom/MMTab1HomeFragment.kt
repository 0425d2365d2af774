/*
 * Shows a home feed of posts in a RecyclerView whose first row is a shared header holding a
 * live-room banner, marketing activities and a group list, with the post sort order chosen by a
 * tab type read from the fragment arguments. onCreateView builds the view tree once and keeps it
 * in rootView, then applyPostListType builds the post adapter and wraps it, once in
 * BbBoxAdapterWrapper and, when the ad flag is on, again in an ad adapter. loadPosts refreshes the
 * header sources and the post list, and is reached from lazy load, pull-to-refresh and
 * scrollToTop. The group list is reloaded when its item hash changes between onPause and onResume,
 * or when the group picker returns RESULT_OK.
 */
package com.zaldenex.boom

import recycler.BbBoxAdapterWrapper
import config.AppConfigHolder
import android.app.Activity
import android.content.Context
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
import butterknife.BindView
import butterknife.ButterKnife
import app.image.ToastUtils
import com.bc3ts.baoliao.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zaldenex.boom.ads.MMAdmobAdManager
import com.zaldenex.boom.ads.x.AdAdapter
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.custom_view.FloatActionAnniversaryMission
import com.zaldenex.boom.custom_view.FloatActionBoom
import com.zaldenex.boom.custom_view.MMMarketingActivityView
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import com.squareup.picasso.Picasso
import click.ClickHandlerHelper
import app.analytics.AnalyticsTracker
import com.trello.rxlifecycle3.android.FragmentEvent
import util.DimenUtil
import app.ads.AecdlManager
import com.zaldenex.boom.ads.RewardedAdRouter
import tracking.SessionTracker
import com.zaldenex.boom.api.ApiClient.CachePolicy
import app.network.SortType
import app.network.withProgress
import app.list.BaseFragment
import com.zaldenex.boom.chat.FirechatRoomManager
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class MMTab1HomeFragment: BaseFragment() {

    /**
     * Smooth scroller that snaps the target item's top edge to the list's top edge instead of
     * stopping as soon as the item is just visible.
     */
    class TopSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    /**
     * Kept between calls so scrollToTop can tell whether an earlier scroll to the top is still
     * running.
     */
    private var smoothScroller: RecyclerView.SmoothScroller? = null

    @JvmField
    @BindView(R.id.recyclerView)
    var mRecyclerView: RecyclerView? = null

    /**
     * The header widgets below are looked up from headerView in onCreateView and filled by
     * loadPosts from the first active live room.
     */
    var textOnAirTitle: TextView? = null
    var imageOnAir: ImageView? = null
    var textOnAirUserCount: TextView? = null
    /**
     * Staggered grid whose span count applyPostListType switches between 1 (list) and 2 (grid).
     */
    private var layoutManager: StaggeredGridLayoutManager? = null
    var textLive: TextView? = null
    var postAdapter: MMPostRecycleViewAdapter? = null
    var groupHeaderList: RecyclerView? = null
    var groupAdapter: GroupListAdapter2? = null
    var textGroupNext: TextView? = null
    var textTime: TextView? = null
    var liveOnAirView: View? = null
    var headerView: View? = null
    /**
     * Created once and kept; later layout changes only swap the adapter it wraps.
     */
    var wrappedAdapter: BbBoxAdapterWrapper? = null
    var groupListView: View? = null
    var marketingView: MMMarketingActivityView? = null
    var rootView: View? = null
    @JvmField
    @BindView(R.id.swipeRefreshLayout)
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    @JvmField
    @BindView(R.id.float_action_anniversary_mission)
    var mFloatActionAnniversaryMission: FloatActionAnniversaryMission? = null

    @JvmField
    @BindView(R.id.float_action_boom)
    var mFloatActionBoom: FloatActionBoom? = null

    /**
     * Picks which floating button is shown and adds a scroll listener that shows or hides it; each
     * call adds another listener, so this is called only once per inflated view.
     */
    fun setupAnniversaryMission() {
        mFloatActionAnniversaryMission!!.forceShow = true
        mFloatActionAnniversaryMission!!.show()

        // With the anniversary flag on, the mission button replaces the fast-post button; the
        // dialog opens at most once per calendar day, and only while the saved dialog status is
        // true.
        if (AppConfigHolder.instance.config.app.app3rdYearsActivityEnable) {
            if (!isToday(MMFavor.getInstance().setting.anniversaryMissionDialog) && MMFavor.getInstance().setting.anniversaryMissionDialogStatus) {
                val dialog = AnniversaryDialog(mContext)
                dialog.show()
            }
            mFloatActionAnniversaryMission!!.visibility = View.VISIBLE
            mFloatActionBoom!!.visibility = View.GONE

            mRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // While the user drags upward (dy < 0), the button is shown only when item 0,
                    // the header, is the first visible item and its top is below the list's top
                    // edge.
                    if (mRecyclerView!!.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // when we scroll by user
                        if (dy < 0) {
                            // Size 3 is enough for the 2-span grid; only index 0, the first span,
                            // is read.
                            val first = IntArray(3)
                            if (layoutManager!!.findFirstVisibleItemPositions(first)[0] == 0) {
                                if (layoutManager!!.findViewByPosition(0)!!.top > 0) {
                                    mFloatActionAnniversaryMission!!.show()
                                    return
                                }
                            }
                        }
                    } else {
                        // Outside of dragging, such as a fling, scrolling down hides the button
                        // unless the header is still fully pulled in (top > 0), and scrolling up
                        // or no vertical motion shows it.
                        if (dy > 0) {
                            val first = IntArray(3)
                            if (layoutManager!!.findFirstVisibleItemPositions(first)[0] == 0) {
                                if (layoutManager!!.findViewByPosition(0)!!.top > 0) {
                                    return
                                }
                            }
                            mFloatActionAnniversaryMission!!.hide()

                        } else {
                            mFloatActionAnniversaryMission!!.show()
                        }
                    }
                }
            })

            // Return so the fast-post setup below does not add a second listener.
            return
        }

        // Same listener logic as above, driving the fast-post button instead.
        mFloatActionAnniversaryMission!!.visibility = View.GONE
        mFloatActionBoom!!.visibility = View.VISIBLE

        mRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (mRecyclerView!!.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // when we scroll by user
                    if (dy < 0) {
                        val first = IntArray(3)
                        if (layoutManager!!.findFirstVisibleItemPositions(first)[0] == 0) {
                            if (layoutManager!!.findViewByPosition(0)!!.top > 0) {
                                mFloatActionBoom!!.show()
                                return
                            }
                        }
                    }
                } else {
                    if (dy > 0) {
                        val first = IntArray(3)
                        if (layoutManager!!.findFirstVisibleItemPositions(first)[0] == 0) {
                            if (layoutManager!!.findViewByPosition(0)!!.top > 0) {
                                return
                            }
                        }
                        mFloatActionBoom!!.hide()

                    } else {
                        mFloatActionBoom!!.show()
                    }
                }
            }
        })
    }

    /**
     * Turns the fast-post button into a shortcut to posting in group 1.
     */
    fun setupFastPostButton() {
        mFloatActionBoom!!.forceShow = true
        mFloatActionBoom!!.show()
        mFloatActionBoom!!.setImageResource(R.drawable.icon_btn_2024_fast_post)
        // On click, group 1 is read from cache if available, otherwise loaded, with a progress
        // indicator; members with post permission go straight to the post editor, others get a
        // toast and are sent to the group page to join first. Failures are only logged.
        mFloatActionBoom?.setOnClickListener { view ->
            MMAPI.endpoint
                .getGroup(1, CachePolicy.CacheDataElseLoad)
                .withProgress(requireContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ kt ->
                    val group = kt.data
                    if (group.postPermission) {
                        MMPostAddActivity.start(requireContext(), kt.data, null)
                    } else {
                        ToastUtils.showToast("請先加入社團")
                        MMGroupActivity.startActivity(group.id, group, requireContext())
                    }
                }, { e -> Logger.error(e, "") })
        }
    }

    /**
     * A tap while the top is already showing reloads instead of scrolling.
     */
    fun scrollToTop() {
        val first = IntArray(3)
        // Reload when the header is first visible and its top lies in [0, 300) px, so a header top
        // of 120 reloads while 350 or -40 falls through to the scroll.
        if (layoutManager!!.findFirstVisibleItemPositions(first)[0] == 0) {
            if (layoutManager!!.findViewByPosition(0)!!.top < 300 && layoutManager!!.findViewByPosition(
                    0
                )!!.top >= 0
            ) {
                StringBuilder().append(layoutManager!!.findViewByPosition(0)!!.top).append("")
                loadPosts()
                return
            }
        }

        // A second request while the scroll to the top is still running also reloads instead of
        // starting another scroll.
        if (smoothScroller != null) {
            if (smoothScroller!!.isRunning) {
                loadPosts()
                return
            }
        }

        smoothScroller = TopSmoothScroller(mContext)
        smoothScroller!!.targetPosition = 0

        layoutManager!!.startSmoothScroll(smoothScroller)
    }

    /**
     * Toggles between two layouts: type 4 means a 2-column grid (saved as 2) and any other type
     * means a single column (saved as 1). The default argument flips the saved choice, so a saved
     * 2 gives type 4; the header button passes the type explicitly.
     */
    fun applyPostListType(type: Int = if (MMFavor.getInstance().setting.postListType == 2)
        4
    else
        2) {
        // The current scroll offset is saved here and replayed at 409, so the list stays near the
        // same place after the adapter swap.
        val decoMarginTop = mRecyclerView?.computeVerticalScrollOffset()

        // Animates the span and padding change on the RecyclerView.
        if (rootView != null) {
            rootView!!.findViewById<RecyclerView>(R.id.recyclerView)?.let {
                TransitionManager.beginDelayedTransition(
                    it
                )
            }
        }

        /** 改螢幕顯示 */
        if (type == 4) {
            /** 按钮更新 */
            headerView?.findViewById<TextView>(R.id.textView_post_list_type)?.setCompoundDrawablesWithIntrinsicBounds(com.bc3ts.baoliao.R.drawable.ic_showstyle_ic_article_show_graphic, 0, 0, 0)
            MMFavor.getInstance().setting.setPostListType(2)
            layoutManager?.setSpanCount(2)

            /** 移除所有 RecyclerView Item Decoration */
            while (mRecyclerView!!.itemDecorationCount > 0) {
                mRecyclerView!!.removeItemDecorationAt(0)
            }

            /** 增加新的 RecyclerView Item Decoration */
            val space = DimenUtil.dp(15)
            // With dp(15) = 45 px, half is 22 and margin is -22, because Int division truncates
            // toward zero.
            val half = space / 2
            mRecyclerView!!.addItemDecoration(
                GridSpacingItemDecoration(
                    half,
                    half,
                    half,
                    half,
                    1
                )
            )

            /** 改 RecyclerView padding */
            mRecyclerView!!.setPadding(half, 0, half, half)

            /** 改 Header margin */
            val params = headerView!!.layoutParams as RecyclerView.LayoutParams
            // The negative side margins cancel the RecyclerView's horizontal padding, so the
            // header stays full width in the grid.
            val margin = -space / 2
            params.setMargins(margin, 0, margin, 0)
        } else {
            /** 按钮更新 */
            headerView?.findViewById<TextView>(R.id.textView_post_list_type)?.setCompoundDrawablesWithIntrinsicBounds(com.bc3ts.baoliao.R.drawable.ic_showstyle_ic_article_show_list, 0, 0, 0)
            MMFavor.getInstance().setting.setPostListType(1)
            layoutManager?.setSpanCount(1)

            /** 移除所有 RecyclerView Item Decoration */
            while (mRecyclerView!!.itemDecorationCount > 0) {
                mRecyclerView!!.removeItemDecorationAt(0)
            }

            /** 增加新的 RecyclerView Item Decoration */
            val margin = DimenUtil.dp(15)
            mRecyclerView!!.addItemDecoration(
                GridSpacingItemDecoration(
                    0,
                    0,
                    0,
                    DimenUtil.dp(8),
                    1
                )
            )

            /** 重設 RecyclerView 底部距離 */
            mRecyclerView!!.setPadding(0, 0, 0, margin/2)

            /** 重設 Header */
            val params = headerView!!.layoutParams as RecyclerView.LayoutParams
            params.setMargins(0, 0, 0, 0)
        }
        // The old adapter stops observing the lifecycle before it is replaced, and its items are
        // copied into the new one, so the list does not go blank on a layout change.
        val old = postAdapter
        if (old != null) {
            lifecycle.removeObserver(old)
        }

        // Each known tab type gets a fresh adapter with its own sort type and header title; tab 4
        // uses the search factory. Any other value leaves postAdapter as the old adapter, which is
        // then registered again at 365.
        when (tabType) {
            -1 -> {
                val adapter = MMPostRecycleViewAdapter.createWithAdCount(mContext, type)
                adapter.sortType = SortType.SORT_TYPE_HOTTEST_OLD
                old?.items?.let { adapter.items.addAll(it) } // 舊資料移進來
                postAdapter = adapter
                headerView?.findViewById<TextView>(R.id.textView_post_header)?.setText("熱門舊版")
            }
            0 -> {
                val adapter = MMPostRecycleViewAdapter.createWithAdCount(mContext, type)
                adapter.sortType = SortType.SORT_TYPE_HOTTEST
                old?.items?.let { adapter.items.addAll(it) } // 舊資料移進來
                postAdapter = adapter
                headerView?.findViewById<TextView>(R.id.textView_post_header)?.setText("熱門文章")
            }
            1 -> {
                val adapter = MMPostRecycleViewAdapter.createWithAdCount(mContext, type)
                adapter.sortType = SortType.SORT_TYPE_NEWEST
                old?.items?.let { adapter.items.addAll(it) } // 舊資料移進來
                postAdapter = adapter
                headerView?.findViewById<TextView>(R.id.textView_post_header)?.setText("最新文章")
            }
            2 -> {
                val adapter = MMPostRecycleViewAdapter.createWithAdCount(mContext, type)
                // The remote-config string decides between the two discovery sort types, and
                // loadPosts checks it the same way for its analytics label.
                if (FirebaseRemoteConfig.getInstance().getString("android_post_discovery_list_version") == "新") {
                    adapter.sortType = SortType.SORT_TYPE_DISCOVERY_V2
                } else {
                    adapter.sortType = SortType.SORT_TYPE_DISCOVERY
                }
                old?.items?.let { adapter.items.addAll(it) } // 舊資料移進來
                postAdapter = adapter
                headerView?.findViewById<TextView>(R.id.textView_post_header)?.setText("你可能想看")
            }
            3 -> {
                val adapter = MMPostRecycleViewAdapter.createWithAdCount(mContext, type)
                adapter.sortType = SortType.SORT_TYPE_FOLLOW
                old?.items?.let { adapter.items.addAll(it) } // 舊資料移進來
                postAdapter = adapter
                headerView?.findViewById<TextView>(R.id.textView_post_header)?.setText("我追蹤的")
            }
            4 -> {
                val adapter = MMPostRecycleViewAdapter.createForSearch(mContext, type)
                adapter.sortType = SortType.SORT_TYPE_HOTTEST
                old?.items?.let { adapter.items.addAll(it) } // 舊資料移進來
                postAdapter = adapter
                headerView?.findViewById<TextView>(R.id.textView_post_header)?.setText("我附近的")
            }
        }


        lifecycle.addObserver(postAdapter!!)
        postAdapter!!.envelopeEnabled = true



        // The previous ad adapter is destroyed before a new one is built around the wrapper.
        if (adAdapter != null) { adAdapter!!.destroy() }


        // The RecyclerView is detached first so the inner adapter can be swapped while nothing is
        // bound to it.
        mRecyclerView?.adapter = null
        if (wrappedAdapter == null) {
            // The BbBoxAdapterWrapper is created once. Later calls only swap its inner adapter, so the
            // header it holds survives a layout change.
            wrappedAdapter = BbBoxAdapterWrapper(postAdapter!!)
        } else {
            wrappedAdapter?.setWrappedAdapter(postAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        }
        wrappedAdapter!!.attachRecyclerView(mRecyclerView)
        // Item animations are off for the swap and come back at 408 through post, which runs on a
        // later pass of the main thread.
        mRecyclerView?.itemAnimator = null


        // With the ad flag on, an ad adapter wraps the header wrapper and becomes the
        // RecyclerView's adapter. It gets 2 for the grid and 4 for the list, plus a keyword map
        // naming the tab; tab -1 adds no keyword.
        if (MMFavor.getInstance().setting.appConfig.ad.adAndroidPostListMopubIsEnable) {
            val map = HashMap<String, String>()
            when (tabType) {
                0 -> map.put("首頁文章列表類型", "熱門")
                1 -> map.put("首頁文章列表類型", "最新")
                2 -> map.put("首頁文章列表類型", "探索")
                3 -> map.put("首頁文章列表類型", "追蹤")
                4 -> map.put("首頁文章列表類型", "附近")
            }
            adAdapter = MMAdmobAdManager.instance.createAdAdapter(
                if (type == 4) { 2 } else { 4 },
                requireActivity(),
                wrappedAdapter!!,
                AecdlManager.instance.getRepeatingPosition(),
                admanagerKeywords = map
            )
            // Stable ids are set on whichever adapter ends up outermost.
            adAdapter!!.setHasStableIds(true)
            mRecyclerView!!.adapter = adAdapter
        } else {
            wrappedAdapter!!.setHasStableIds(true)
            mRecyclerView!!.adapter = wrappedAdapter
        }

        mRecyclerView?.post { mRecyclerView?.itemAnimator = DefaultItemAnimator() }
        mRecyclerView?.scrollBy(0, decoMarginTop ?: 0)

        ClickHandlerHelper().bind { view ->
            postAdapter?.loadMore()
                ?.compose(bindUntilEvent<Any>(FragmentEvent.PAUSE))
                ?.subscribe({}, {})
        }
    }

    /**
     * Defaults to 1 and is overwritten from the arguments in onCreate; getInt yields 0 when the
     * key is missing.
     */
    private var tabType = 1

    /**
     * Refreshes the marketing header, the live-room banner and the post list; these are
     * independent subscriptions with no fixed order of completion.
     */
    fun loadPosts() {
        when (tabType) {
            0 -> {
                AnalyticsTracker.getInstanceLazy().logPostListType("熱門")
            }
            1 -> {
                AnalyticsTracker.getInstanceLazy().logPostListType("最新")
            }
            2 -> {
                if (FirebaseRemoteConfig.getInstance().getString("android_post_discovery_list_version") == "新") {
                    AnalyticsTracker.getInstanceLazy().logPostListType("探索V2")
                } else {
                    AnalyticsTracker.getInstanceLazy().logPostListType("探索")
                }
            }
            3 -> {
                AnalyticsTracker.getInstanceLazy().logPostListType("追蹤")
            }
            4 -> {
                AnalyticsTracker.getInstanceLazy().logPostListType("附近")
            }
        }

        // The header is set again once marketing activities load, so the wrapper shows the
        // refreshed header.
        marketingView?.loadMarketingActivities()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ wrappedAdapter!!.setHeader(headerView) }, { error ->
            Logger.error(
                error,
                ""
            )
        })

        // Asks for up to 100 active rooms but shows only the first; after 5 seconds the timeout
        // sends an error to the logging handler, leaving the banner as it was.
        FirechatRoomManager.getInstance()
            .getActiveRooms(100)
            .timeout(5, TimeUnit.SECONDS)
            .subscribe({ mdNightClubRoomMetadatas ->
                if (mdNightClubRoomMetadatas.size == 0 || !mdNightClubRoomMetadatas[0].isInNext24()) {
                    liveOnAirView!!.visibility = View.GONE
                    wrappedAdapter!!.setHeader(headerView)
                    return@subscribe
                }

                val roomMetadata = mdNightClubRoomMetadatas[0]
                textOnAirTitle!!.setText(roomMetadata.name)

                if (roomMetadata.coverURL != null) {
                    Picasso.get().load(roomMetadata.coverURL).centerCrop().fit().into(imageOnAir)
                }
                // An on-air room shows the live label and viewer count; any other room shows a
                // preview with its start time.
                if (roomMetadata.isOnAir()) {
                    textLive!!.text = "直播中"
                    textTime!!.text = "現正直播"
                    textTime!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lc_live, 0, 0, 0)
                    textOnAirUserCount!!.visibility = View.VISIBLE
                    textOnAirUserCount!!.text = roomMetadata.roomUsersCount.toString() + "人觀看"
                } else {
                    textTime!!.text = "直播預告"
                    // The pattern gives the date as year.month.day and then the 12-hour time with
                    // an AM/PM marker; a room starting today shows only the time.
                    val f = SimpleDateFormat("yyyy.MM.dd h:mmaaa")
                    val todayf = SimpleDateFormat("h:mmaaa")
                    if (roomMetadata.isToday()) {
                        textTime!!.text = "直播預告：" + "今天" + todayf.format(Date(roomMetadata.startTime))
                    } else {
                        textTime!!.text = "直播預告：" + f.format(Date(roomMetadata.startTime))
                    }
                    textTime!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_livenotice, 0, 0, 0)

                    textLive!!.text = "預告"
                    textOnAirUserCount!!.visibility = View.GONE
                }

                headerView!!.setOnClickListener {
                    if (roomMetadata.isOnAir()) {
                        MMLiveRoomListActivity.start(activity!!)
                    } else {
                        MMLiveRoomListActivity.start(activity!!)
                    }
                }

                liveOnAirView!!.visibility = View.VISIBLE
                wrappedAdapter!!.setHeader(headerView)
            }) { throwable ->
                Logger.error(
                    throwable,
                    ""
                )
            }


        // The swipe-refresh layout is passed to the adapter's load, and the subscription ends on
        // DESTROY; errors are only logged.
        postAdapter!!.loadDataWithRefresh(mSwipeRefreshLayout)
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({}, { error ->
                Logger.error(
                    error,
                    ""
                )
            })


        // The group row in the header is hidden on every load.
        groupListView!!.visibility = View.GONE
    }

    /**
     * Inflates and wires everything only on the first call; later calls reuse rootView, so state
     * in the header and adapters carries over when the view is recreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.debug("onCreateView $tabType")
        setHasOptionsMenu(true)
        this.initWithActivity(requireActivity())
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_1, container, false)
            ButterKnife.bind(this, rootView!!)
            // Starts with 2 spans; applyPostListType at 580 then sets the saved layout.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            mRecyclerView!!.layoutManager = layoutManager


            //LiveList Header 的部份
            headerView = inflater.inflate(R.layout.view_main_header, mRecyclerView, false)

            liveOnAirView = headerView!!.findViewById(R.id.view_liveOnAir)
            textTime = headerView!!.findViewById(R.id.textView_time)
            imageOnAir = headerView!!.findViewById(R.id.imageView_onAir)
            textOnAirUserCount = headerView!!.findViewById(R.id.textView_onAirUserCount)
            textOnAirTitle = headerView!!.findViewById(R.id.textView_onAirTitle)
            textLive = headerView!!.findViewById(R.id.textView_live)
            marketingView = headerView!!.findViewById(R.id.mmmarketingActivity)

            groupListView = headerView!!.findViewById(R.id.view_groupList)
            groupHeaderList = headerView!!.findViewById(R.id.recyclerView_group_header)

            textGroupNext = headerView!!.findViewById(R.id.textView_group_next)
            groupAdapter = GroupListAdapter2(mContext)
            val groupLayoutManager = GridLayoutManager(mContext, 1, RecyclerView.HORIZONTAL, false)
            groupHeaderList!!.layoutManager = groupLayoutManager
            groupAdapter = GroupListAdapter2(mContext)
            groupHeaderList!!.setAdapter(groupAdapter)

            // The header cell and the "next" text both open the group picker with request code
            // 1042, which onActivityResult handles.
            groupAdapter!!.listener = (object : GroupListAdapter2.GroupHeaderListener {
                override fun onHeaderClicked() {
                    MMGroupListParentActivity.startForResult(
                        mContext,
                        this@MMTab1HomeFragment,
                        1042
                    )
                }
            })

            textGroupNext!!.setOnClickListener(View.OnClickListener {
                MMGroupListParentActivity.startForResult(
                    mContext,
                    this@MMTab1HomeFragment,
                    1042
                )
            })

            // The button switches to the layout other than the current span count: 1 column leads
            // to the grid, 2 columns lead to the list.
            headerView?.findViewById<TextView>(R.id.textView_post_list_type)?.setOnClickListener { view ->
                if (layoutManager?.spanCount == 1) {
                    applyPostListType(4)
                } else {
                    applyPostListType(2)
                }
            }
            applyPostListType()

            // pull to refresh
            mSwipeRefreshLayout!!.setOnRefreshListener {
                loadPosts()
            }
            mSwipeRefreshLayout!!.isEnabled = true

            setupFastPostButton()

            setupAnniversaryMission()
        }
        listHelper = SessionTracker(this, mContext!!)

        postAdapter!!.setSetEnvelopeListener(object : MMPostRecycleViewAdapter.OnEnvelopeListener {
            override fun onEnvelopeRequested() {
            }
        })

        // A cached rootView may still be attached to its old container; Android does not allow a
        // view with a parent to be added again, so it is removed first.
        val parent = rootView?.parent as ViewGroup?
        if (parent != null) {
            parent.endViewTransition(rootView)
            parent.removeView(rootView)
        }
        return rootView
    }

    /**
     * Lazy load from BaseFragment triggers the first post load.
     */
    override fun onLazyLoad() {
        loadPosts()
    }

    override fun onDestroyView() {
        Logger.debug("onDestroyView $tabType")

        // Detaches the kept rootView so the next onCreateView can return it to a new container.
        val parent = rootView!!.parent as ViewGroup?
        if (parent != null) {
            parent.removeView(rootView)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug("onViewCreated $tabType")
    }



    /**
     * Asks the rewarded-ad router to load an ad with its ad id; requireActivity is used here, so
     * it needs the fragment to still be attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseAds()
    }

    private fun releaseAds() {
        RewardedAdRouter.instance.loadRewardedAd(requireActivity(), RewardedAdRouter.getAdId())
    }

    /**
     * Saves the group list hash before pausing so onResume can detect changes made elsewhere.
     */
    override fun onPause() {
        saveListHash()
        super.onPause()
    }

    override fun onResume() {
        Logger.debug("onResume $tabType")

        super.onResume()
        // Rebinds every visible post, for example to reflect changes made on other screens.
        postAdapter!!.notifyDataSetChanged()
        // reload the group list if it changed since the last pause
        if (isListChanged()) {
            groupAdapter!!
                .loadDataWithRefresh(mSwipeRefreshLayout)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe({ groupAdapter!!.addItemReversed(MDGroup()) }, { error ->
                    Logger.error(
                        error,
                        ""
                    )
                })
        }
        // Envelope interval is reset to 10 on each resume.
        postAdapter!!.setEnvelopeInterval(10)
    }

    /**
     * Null until the first pause, and also null when the group adapter or its items are null at
     * pause time.
     */
    private var lastListHash: Int? = null

    /**
     * Without a saved hash there is no change; otherwise the current items' hash is compared, with
     * 0 standing for no items.
     */
    private fun isListChanged(): Boolean {
        if (lastListHash == null) {
            return false
        }
        return lastListHash != (groupAdapter?.items?.hashCode() ?: 0)
    }

    private fun saveListHash() {
        lastListHash = groupAdapter?.items?.hashCode()
    }

    private var listHelper: SessionTracker? = null
    private var adAdapter: AdAdapter? = null

    /**
     * Only a RESULT_OK from the group picker (request 1042) reloads the group list; any other
     * result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1042 && resultCode == Activity.RESULT_OK) {
            groupAdapter!!
                .loadDataWithRefresh(mSwipeRefreshLayout)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe({ groupAdapter!!.addItemReversed(MDGroup()) }, { error ->
                    Logger.error(
                        error,
                        ""
                    )
                })
        }
    }

    /**
     * 判断时间是否同一天
     */
    private fun isSameDateAs(dateMillis: Long, dateFormatString: String): Boolean {
        // Both dates are formatted with the same pattern in the default time zone and locale, so
        // equal strings mean the same period at that pattern's precision.
        val date = Date(dateMillis)
        val dateFormat = SimpleDateFormat(dateFormatString)

        return dateFormat.format(date) == dateFormat.format(Date())
    }

    /**
     * With "yyyy-MM-dd", any two times on the same local calendar day match, and the dialog check
     * at 101 relies on this.
     */
    private fun isToday(dateMillis: Long) = isSameDateAs(dateMillis, "yyyy-MM-dd")



    override fun onCreate(savedInstanceState: Bundle?) {
        // The tab type is read from the arguments set by newInstance, so creating the fragment
        // without arguments makes requireArguments throw.
        tabType = requireArguments().getInt(ARG_TAB_TYPE)
        Logger.debug("onCreate $tabType")
        super.onCreate(savedInstanceState)
    }

    companion object {

        val ARG_TAB_TYPE = "ARGS_TAB_TYPE"

        /**
         * Puts the tab type in the arguments so it is restored when the system recreates the
         * fragment.
         */
        fun newInstance(type: Int): MMTab1HomeFragment {
            val it = MMTab1HomeFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_TAB_TYPE, type)
            it.arguments = bundle
            return it
        }
    }


}
