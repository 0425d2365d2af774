/*
 * Shows one user's posts in a RecyclerView driven by a StaggeredGridLayoutManager that switches
 * between a single-column list and a two-column grid. The choice is saved in the MMFavor settings.
 * newInstance packs the user id and list type into arguments, and onCreate reads them back.
 * onCreateView builds the view once: it picks an adapter factory by list type, wraps the adapter
 * in BbBoxAdapterWrapper to carry a header, and may wrap that again in an ad adapter. setListType
 * owns spacing, decorations, padding and header margins, so those change together; saveListHash
 * and hasListChanged redraw the list on resume when its items changed while paused.
 */
package com.zaldenex.boom

import recycler.BbBoxAdapterWrapper
import config.AppConfigHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionManager
import butterknife.BindView
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.zaldenex.boom.ads.MMAdmobAdManager
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.custom_view.FloatActionBoom
import com.zaldenex.boom.model.AD
import com.zaldenex.boom.model.MDPost
import com.trello.rxlifecycle3.android.FragmentEvent
import util.dp
import app.ads.AecdlManager
import io.reactivex.Observable
import app.list.BaseFragment
import logging.Logger

class MMUserPostListFragment : BaseFragment() {
    /**
     * Cached across onCreateView calls; once set, later calls reuse this view instead of inflating
     * again, so adapter and header setup run only once per fragment instance.
     */
    var rootView: View? = null

    companion object {
        /**
         * The two argument keys must match those read in onCreate; listType then selects the
         * adapter factory in onCreateView.
         */
        fun newInstance(userId: String, listType: Int): MMUserPostListFragment {
            val fragment = MMUserPostListFragment()
            val bundle = Bundle()
            bundle.putInt("ARGS_LIST_TYPE", listType)
            bundle.putString("ARGS_UID", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Gives every item the same offsets on all four sides, except adapter position 0, which gets
     * none.
     */
    class SpacingItemDecoration(
        private val left: Int,
        private val top: Int,
        private val right: Int,
        private val bottom: Int
    ) : RecyclerView.ItemDecoration() {
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The cast assumes the StaggeredGridLayoutManager set in onCreateView; params from any
            // other layout manager would throw ClassCastException here.
            val layoutParams: StaggeredGridLayoutManager.LayoutParams =
                view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            val spanIndex = layoutParams.spanIndex
            val itemPosition = parent.getChildAdapterPosition(view)

            // Position 0 gets zero offsets so it is not indented; with grid spacing 15.dp of 45,
            // every other item gets 22 on each side.
            if (itemPosition == 0) {
                outRect.set(0, 0, 0, 0)
            } else if (spanIndex == 0) {
                outRect.set(left, top, right, bottom)
            } else {
                outRect.set(left, top, right, bottom)
            }
        }
    }

    @BindView(R.id.floatActionBoom)
    @JvmField
    var mFloatActionBoom: FloatActionBoom? = null

    @BindView(R.id.postList)
    @JvmField
    var mRecyclerView: RecyclerView? = null

    /**
     * Set only in onCreateView; refreshPosts and fetchPosts use !! on it, so calling them before
     * the view exists throws.
     */
    var mmPostRecycleViewAdapter: MMPostRecycleViewAdapter? = null
        private set

    private var layoutManager: StaggeredGridLayoutManager? = null
    private var wrappedAdapter: BbBoxAdapterWrapper? = null

    /**
     * The header layout is pulled out of the inflated view and handed to the wrapper adapter;
     * setListType adjusts its margins.
     */
    var headerView: View? = null
        private set
    lateinit var mUserId: String

    /**
     * Integer arithmetic rounds the start value down to an even number, e.g. 45 becomes 44, so the
     * halves split evenly; setListType later overwrites it.
     */
    private var spacing = (15.dp) / 2 * 2

    /**
     * Selects the adapter factory in onCreateView: -2, -1, 1, 2, 3 and 4 each name a factory, and
     * 1 also gets the filter popup.
     */
    @JvmField var listType = 1

    /**
     * Kept so scrollToTop can tell whether a scroll to the top is still running.
     */
    private var topScroller: RecyclerView.SmoothScroller? = null

    /**
     * Null until the first onPause; hasListChanged treats null as unchanged.
     */
    private var lastListHash: Int? = null

    /**
     * Lazy, so a single listener instance is created and added in onCreateView.
     */
    val scrollListener: RecyclerView.OnScrollListener by lazy {
        ParentFabScrollListener(this)
    }

    // 4 = two-column grid, anything else = single-column list
    fun setListType(
        listType: Int = if (MMFavor.getInstance()
                .setting.postListType == 2
        ) 4 else 2
    ) {
        // Animates the span and spacing change that follows.
        rootView?.findViewById<RecyclerView>(R.id.postList)?.let { TransitionManager.beginDelayedTransition(it) }

        // Grid mode stores setting 2, so the default argument picks the grid again next time.
        if (listType == 4) {
            headerView?.findViewById<ImageView>(R.id.layoutToggle)?.setImageResource(R.drawable.ic_showstyle_ic_article_show_graphic)
            MMFavor.getInstance().setting.postListType = 2
            mmPostRecycleViewAdapter?.viewType = 4
            layoutManager?.spanCount = 2

            // Clears every decoration before adding one, so repeated toggles don't stack offsets.
            while (mRecyclerView!!.itemDecorationCount > 0) {
                mRecyclerView!!.removeItemDecorationAt(0)
            }

            // Half of spacing goes to each decoration side and to the list padding, while the
            // header gets the negative half as margin so it spans edge to edge; e.g. spacing 44
            // gives 22 padding and -22 margins.
            spacing = 15.dp
            mRecyclerView?.addItemDecoration(
                SpacingItemDecoration(
                    spacing / 2,
                    spacing / 2,
                    spacing / 2,
                    spacing / 2
                )

            )
            mRecyclerView?.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2)
            // The header's params were set as StaggeredGridLayoutManager.LayoutParams in
            // onCreateView, which extends RecyclerView.LayoutParams, so this cast holds; a null
            // header skips the margins.
            val layoutParams = headerView?.layoutParams as RecyclerView.LayoutParams?
            layoutParams?.setMargins(
                -spacing / 2,
                -spacing / 2,
                -spacing / 2,
                -spacing / 2
            )


        } else {
            // List mode stores setting 1 and uses one span with adapter view type 2.
            headerView?.findViewById<ImageView>(R.id.layoutToggle)?.setImageResource(R.drawable.ic_showstyle_ic_article_show_list)
            MMFavor.getInstance().setting.postListType = 1
            mmPostRecycleViewAdapter?.viewType = 2
            layoutManager?.spanCount = 1

            while (mRecyclerView!!.itemDecorationCount > 0) {
                mRecyclerView!!.removeItemDecorationAt(0)
            }
            // Zero spacing sets the padding and header margins below to zero, so only the 8.dp
            // bottom gap separates rows.
            spacing = 0.dp
            mRecyclerView?.addItemDecoration(
                SpacingItemDecoration(
                    0,
                    0,
                    0,
                    8.dp
                )
            )
            mRecyclerView?.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2)
            val layoutParams = headerView?.layoutParams as RecyclerView.LayoutParams?
            layoutParams?.setMargins(
                -spacing / 2,
                -spacing / 2,
                -spacing / 2,
                -spacing / 2
            )


        }
    }


    /**
     * Loads through refreshPosts when BaseFragment calls its lazy-load hook.
     */
    override fun onLazyLoad() {
        refreshPosts()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug("onCreate $listType")
        super.onCreate(savedInstanceState)
        // The list type comes only from the arguments set by newInstance; a missing key reads as
        // 0, which falls to the createWithUserCount branch.
        this.listType =
            requireArguments().getInt("ARGS_LIST_TYPE")
        // An absent user id becomes an empty string, so the lateinit property is always
        // initialised here.
        this.mUserId = requireArguments().getString("ARGS_UID", "")


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.debug("onCreateView $listType")
        setHasOptionsMenu(true)
        // mContext is reassigned on every onCreateView call, including the ones that reuse
        // rootView.
        mContext = requireActivity()

        // Everything in this block runs only on the first call; later calls return the cached
        // rootView.
        if (rootView == null) {
            rootView = inflater.inflate(
                R.layout.fragment_user_post_list,
                container,
                false
            )

            // ButterKnife binds mFloatActionBoom and mRecyclerView from rootView, so mRecyclerView
            // is usable only after this line.
            ButterKnife.bind(this, rootView!!)
            // Starts with two spans; setListType below sets the real span count from the stored
            // setting.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // Every factory receives 4 as its last argument; 3 is the only branch that passes no
            // user id.
            mmPostRecycleViewAdapter = when (listType) {
                -2 -> MMPostRecycleViewAdapter.createForUserList(
                    requireContext(),
                    mUserId,
                    4
                )

                -1 -> MMPostRecycleViewAdapter.createForUserInGroup(
                    requireContext(),
                    mUserId,
                    4
                )

                1 -> MMPostRecycleViewAdapter.createWithUserCount(
                    requireContext(),
                    mUserId,
                    4
                )

                2 -> MMPostRecycleViewAdapter.createDefault(
                    requireContext(),
                    mUserId,
                    4
                )

                3 -> MMPostRecycleViewAdapter.createEmbedded(
                    requireContext(),
                    4
                )

                4 -> MMPostRecycleViewAdapter.createForUserPosts(
                    requireContext(),
                    mUserId,
                    4
                )

                else -> MMPostRecycleViewAdapter.createWithUserCount(
                    requireContext(),
                    mUserId,
                    4
                )
            }

            // The adapter is registered to observe this fragment's lifecycle.
            lifecycle.addObserver(mmPostRecycleViewAdapter!!)

            // Header rows are added to this wrapper rather than to the inner adapter.
            wrappedAdapter = BbBoxAdapterWrapper(mmPostRecycleViewAdapter!!)
            wrappedAdapter!!.attachRecyclerView(mRecyclerView)

            mRecyclerView?.addOnScrollListener(scrollListener)
            mRecyclerView!!.layoutManager = layoutManager

            mRecyclerView!!.clipToPadding = false

            rootView?.findViewById<ImageView>(R.id.layoutToggle)?.setOnClickListener { this.onLayoutToggleClick(it) }

            // The header lives in the inflated layout; it is detached from its parent here so it
            // can be added back as a RecyclerView row.
            val layoutView =
                rootView?.findViewById<RelativeLayout>(R.id.headerLayout)
            headerView = layoutView
            val parent =
                layoutView?.parent as ViewGroup?
            parent?.removeView(headerView)

            // Only list type 1 gets the filter popup; it must run after headerView is set, because
            // it looks up filterSpinner inside it.
            if (listType == 1) {
                setupFilterSpinner()
            }

            headerView?.let {
                spacing = 15.dp
                // MATCH_PARENT width with negative half-spacing margins; a spacing of 45 gives
                // margins of -22.
                val layoutParams = StaggeredGridLayoutManager.LayoutParams(
                    StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                    StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(
                    -spacing / 2,
                    -spacing / 2,
                    -spacing / 2,
                    -spacing / 2
                )

                it.layoutParams = layoutParams
                wrappedAdapter?.addHeader(headerView)
            }

            // Called with its default argument, so the stored setting chooses grid or list.
            setListType()

            // When the setting enables it, an ad adapter from MMAdmobAdManager wraps the header
            // wrapper and becomes the list's adapter; otherwise the wrapper is used directly.
            if (MMFavor.getInstance().setting.appConfig.ad.adAndroidPostListMopubIsEnable) {

                val admob =
                    if (AppConfigHolder.getInstance().config.ad.adAndroidNativeEngine2022 == AD.ENGINE_ADMOB) {
                        MMAdmobAdManager.getInstance().createAdAdapter(
                            2,
                            activity!!,
                            wrappedAdapter!!,
                            AecdlManager.instance.getRepeatingPosition()
                        )
                    } else {
                        MMAdmobAdManager.getInstance().createAdAdapter(
                            2,
                            activity!!,
                            wrappedAdapter!!,
                            AecdlManager.instance.getRepeatingPosition()
                        )
                    }

                // Stable ids are set before the adapter is assigned, because RecyclerView.Adapter
                // rejects this change once observers are registered.
                admob.setHasStableIds(true)
                mRecyclerView!!.adapter = admob
            } else {

                wrappedAdapter?.setHasStableIds(true)
                mRecyclerView!!.adapter = wrappedAdapter

            }

        }

        (rootView?.parent as ViewGroup?)?.let {
            // endViewTransition releases a pending transition on the old parent before the cached
            // view is detached, so it can be returned and attached again without an "already has a
            // parent" error.
            it.endViewTransition(rootView)
            it.removeView(rootView)
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        Logger.debug("onDestroyView $listType")

        // Detaching here lets the next onCreateView return the same rootView; rootView!! assumes
        // onCreateView ran.
        val parent = rootView!!.parent as ViewGroup?
        parent?.removeView(rootView)

        super.onDestroyView()
    }


    override fun onPause() {
        Logger.debug("onPause $listType")
        // The snapshot is taken while pausing so onResume has something to compare against.
        saveListHash()
        super.onPause()
    }

    override fun onResume() {

        Logger.debug("onResume $listType")
        super.onResume()

        // A full notifyDataSetChanged goes to the inner adapter when the items' hash differs from
        // the paused snapshot.
        if (hasListChanged()) {
            mmPostRecycleViewAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug("onViewCreated $listType")
    }

    /**
     * Builds a popup menu anchored on the header's filterSpinner text; choosing an option shows
     * its first two characters in the header and passes the full option string to filterByType.
     */
    fun setupFilterSpinner() {
        // 定义筛选选项
        val spinnerArray = arrayListOf("全部貼文", "訂閱貼文", "一般貼文")

        val scale = resources.displayMetrics.density

        // 创建ListPopupWindow
        val listPopupWindow = ListPopupWindow(requireContext())
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, spinnerArray)
        listPopupWindow.setAdapter(adapter)
        listPopupWindow.width = ListPopupWindow.MATCH_PARENT
        listPopupWindow.height = ListPopupWindow.WRAP_CONTENT

        // Throws if the header has no filterSpinner view.
        listPopupWindow.anchorView = headerView?.findViewById<TextView>(R.id.filterSpinner)!!

        // 设置是否可以点击外部收起
        listPopupWindow.isModal = true

        // 设置筛选选项的点击事件
        listPopupWindow.setOnItemClickListener { _, _, position, _ ->
            headerView?.findViewById<TextView>(R.id.filterSpinner)?.text = spinnerArray[position].subSequence(0, 2)
            mmPostRecycleViewAdapter!!.filterByType(spinnerArray[position])
            listPopupWindow.dismiss()
        }

        // This text shows before any choice is made; the arrow drawable on the end side marks the
        // view as a dropdown.
        headerView?.findViewById<TextView>(R.id.filterSpinner)?.text = "全部"

        headerView?.findViewById<TextView>(R.id.filterSpinner)?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_arrow_ic_command_arrow_down,
            0
        )

        // Converts 5 to pixels at the screen density and rounds to the nearest whole pixel: at
        // density 3, 15.5 becomes 15.
        headerView?.findViewById<TextView>(R.id.filterSpinner)
            ?.setCompoundDrawablePadding((5 * scale + 0.5f).toInt())

        headerView?.findViewById<TextView>(R.id.filterSpinner)?.setOnClickListener {
            showPopup(listPopupWindow, it)
        }
    }

    private fun showPopup(listPopupWindow: ListPopupWindow, view: View) {
        Logger.debug("show 訂閱貼文的東西")
        listPopupWindow.show()
    }

    /**
     * The default refresh layout is looked up in the host activity; the subscription is disposed
     * when the fragment reaches DESTROY, and errors are only logged.
     */
    fun refreshPosts(refreshLayout: SwipeRefreshLayout? = activity?.findViewById(R.id.swipRefreshLayout)) {

        mmPostRecycleViewAdapter!!.loadDataWithRefresh(refreshLayout)
            .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({ posts ->
                onPostsLoaded(posts)
            }, { error ->
                onRefreshError(error)
            })
    }

    /**
     * Uses the same source as refreshPosts but does not subscribe; nothing loads until the caller
     * subscribes.
     */
    fun fetchPosts(refreshLayout: SwipeRefreshLayout? = activity?.findViewById(R.id.swipRefreshLayout)): Observable<ArrayList<Any>> {
        return mmPostRecycleViewAdapter!!.loadDataWithRefresh(refreshLayout)
            .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
    }

    private fun onPostsLoaded(posts: java.util.ArrayList<Any>) {
    }

    private fun onRefreshError(error: Throwable) {
        Logger.error(error, "")
    }

    /**
     * From one span it switches to the grid; from two spans, or with no layout manager, it
     * switches to the list.
     */
    private fun onLayoutToggleClick(view: View) {
        val currentManager = layoutManager
        if (currentManager != null && currentManager.spanCount == 1) {
            setListType(4)
        } else {
            setListType(2)
        }
    }

    /**
     * Hides the parent profile's floating button while scrolling down, and shows it on any other
     * vertical movement.
     */
    private class ParentFabScrollListener(
        private val fragment: MMUserPostListFragment
    ) : RecyclerView.OnScrollListener() {


        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // 隱藏fab
            val parent: Fragment? =
                fragment.parentFragment
            // Only an MMTab5MyProfileFragment parent has its button toggled; with no parent the
            // nullable cast gives null and nothing happens.
            if (parent == null || parent is MMTab5MyProfileFragment) {
                if (dy > 0) {
                    (fragment.parentFragment as MMTab5MyProfileFragment?)?.mFAB?.hide()
                } else {
                    (fragment.parentFragment as MMTab5MyProfileFragment?)?.mFAB?.show()
                }
            }

        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

    }

    /**
     * Scrolls the list back to the top; refreshes instead when the first item is
     * already near the top or a scroll to the top is still running.
     */
    fun scrollToTop() {
        // Size 3 covers the one or two spans that setListType allows;
        // findFirstVisibleItemPositions needs at least spanCount slots, and index 0 is the first
        // span.
        val firstLastPositions = IntArray(3)
        val firstPosition = layoutManager!!.findFirstVisibleItemPositions(firstLastPositions)[0]
        // Near the top means item 0 is laid out with its top between 0 and 299 pixels; then the
        // list refreshes instead of scrolling. findViewByPosition(0)!! relies on item 0 being laid
        // out whenever firstPosition is 0.
        if (firstPosition == 0 && layoutManager!!.findViewByPosition(0)!!.top < 300 && layoutManager!!.findViewByPosition(
                0
            )!!.top >= 0
        ) {
            refreshPosts()
            return
        }
        // A second call while the scroll is running refreshes instead of restarting the scroll.
        if (topScroller == null || !topScroller!!.isRunning) {
            topScroller = TopSmoothScroller(requireContext()).apply {
                targetPosition = 0
            }
            layoutManager!!.startSmoothScroll(topScroller)
        } else if (topScroller!!.isRunning) {
            refreshPosts()
        }
    }

    class TopSmoothScroller(context: Context?) :
        LinearSmoothScroller(context) {
        /**
         * Aligns the target's top with the list's top edge rather than scrolling the least
         * distance.
         */
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    fun hasListChanged(): Boolean {
        // Before any saveListHash call there is nothing to compare, so no change is reported.
        if (lastListHash == null) return false

        // Missing items hash to 0 here, but saveListHash stores null in that case, which the check
        // above treats as unchanged.
        return lastListHash != (mmPostRecycleViewAdapter?.getItems()?.hashCode() ?: 0)
    }
    fun isAtTop(): Boolean {
        // True when item 0's view has top >= 0; if item 0 is not laid out, true only when the
        // layout has no children.
        return mRecyclerView?.layoutManager?.findViewByPosition(0)?.top?.let {
            it >= 0
        } ?: ((mRecyclerView?.layoutManager?.childCount ?: 0) == 0)
    }
    fun saveListHash() {
        // Uses the item list's hashCode, so the comparison depends on how those items implement
        // hashCode.
        lastListHash = mmPostRecycleViewAdapter?.getItems()?.hashCode()
    }
}
