/*
 * Shows the posts for one hashtag, optionally limited to a group, in a RecyclerView where a header
 * adapter (sort tabs and a layout toggle) is chained before the post adapter through a
 * ConcatAdapter. onCreate reads the arguments from newInstance. onCreateView builds the view
 * hierarchy once, loads the first page, and 100 ms later applies the saved list style through
 * updateLayout. Tab changes, swipe refresh and a groupId change all end in loadPosts. updateLayout
 * switches between one and two columns, saves the choice, and keeps the scroll position across the
 * switch.
 */
package com.zaldenex.boom

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionManager
import animator.CustomItemAnimator
import app.list.BaseFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.custom_view.MMEmptyHolderView
import app.binding.HashtagHeaderBinding
import util.DimenUtil
import com.trello.rxlifecycle3.android.FragmentEvent
import logging.Logger
import app.network.SortType

class MMHashtagPostFragment : BaseFragment() {
    private var context: Context? = null // 上下文

    @BindView(R.id.recyclerView)
    @JvmField
    var mRecyclerView: RecyclerView? = null

    @BindView(R.id.swipRefreshLayout)
    @JvmField
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    @BindView(R.id.mmEmptyHolderView)
    @JvmField
    var mmEmptyHolderView: MMEmptyHolderView? = null

    /**
     * Only assigned in onCreateView, so updateLayout and onLayoutToggleClick must not run before
     * the view exists.
     */
    lateinit var mLayoutManager: StaggeredGridLayoutManager

    private var itemSpacing: Int = 0 // 間隔
    var postAdapter: MMPostRecycleViewAdapter? = null // 推文適配器
        private set

    private var rootView: View? = null // 根視圖

    private var listType: SortType? = null // 宏觀類型

    lateinit var mConcatAdapter: ConcatAdapter

    lateinit var mHeaderViewBinding: HashtagHeaderBinding // 布局頭
    lateinit var mHeaderAdapter: FullSpanHeaderAdapter // 標題適配器

    private var hashtagName: String? = "" // 主題標號

    /**
     * Pushes the new value into the post adapter and reloads. While onCreate sets it, postAdapter
     * is still null, so both calls do nothing there.
     */
    var groupId: Int? = null
        set(value) {
            field = value

            postAdapter?.groupId = groupId
            loadPosts()
        }
    companion object {
        /**
         * The group id is stored only when it is non-null, and the key strings must match the ones
         * read back in onCreate.
         */
        fun newInstance(listType: SortType?, hashtagName : String?, groupId: Int?): MMHashtagPostFragment {
            val instance = MMHashtagPostFragment()
            val args = Bundle()
            args.putSerializable("ARGS_LIST_TYPE", listType)
            args.putString("ARGS_HASHTAG_NAME", hashtagName)
            if (groupId != null) {
                args.putInt("ARGS_GORUP_ID", groupId)
            }
            instance.arguments = args
            return instance
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        context = activity
        listType = (requireArguments()).getSerializable("ARGS_LIST_TYPE") as SortType?
        hashtagName = requireArguments().getString("ARGS_HASHTAG_NAME")
        // getInt returns 0 when the key is missing, which is why 0 is then turned back into null.
        groupId = requireArguments().getInt("ARGS_GORUP_ID")
        // 未帶群組 ID 時視為沒有群組
        if (groupId == 0) {
            groupId = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // 只在第一次建立視圖，之後重用同一個 root view
        if (rootView == null) {

            // 動態 root view
            rootView = inflater.inflate(R.layout.fragment_hashtag_post, container, false)
            ButterKnife.bind(this, rootView!!)

            val config = ConcatAdapter.Config.Builder()
                .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS).build()
            mConcatAdapter = ConcatAdapter(config)


            //構成頭


            var binding = HashtagHeaderBinding.inflate(inflater)

            binding.layoutToggle.setOnClickListener { view -> onLayoutToggleClick(view) }

            //TabLayout設置初始值
            val tabLayout: TabLayout = binding.tabLayout
            val tabOfCatalogest = tabLayout.getTabAt(0)
            if (tabOfCatalogest != null) {
                tabOfCatalogest.setText(R.string.hottest)
            }
            val tabOfInterest = tabLayout.getTabAt(1)
            if (tabOfInterest != null) {
                tabOfInterest.setText(R.string.newest)
            }
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                // Position 0 sorts by hottest and position 1 by newest. Each case sets the sort on
                // the adapter first, so the reload that follows uses it.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    when (tab.position) {
                        0 -> {
                            if (postAdapter != null) {
                                postAdapter!!.setSort(SortType.SORT_TYPE_HOTTEST)
                            }
                            loadPosts()
                        }
                        1 -> {
                            if (postAdapter != null) {
                                postAdapter!!.setSort(SortType.SORT_TYPE_NEWEST)
                            }
                            loadPosts()
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }
            })

            mHeaderViewBinding = binding


            // 建立標題適配器
            val header_holder = FullSpanHeaderAdapter(mHeaderViewBinding.root)
            header_holder.setHasStableIds(true) //是否有穩定的 ID
            mHeaderAdapter = header_holder

            // 建立貼文適配器
            postAdapter = MMPostRecycleViewAdapter.createForHashTag(context!!, hashtagName!!, groupId)
            postAdapter!!.setHasStableIds(true) //是否有穩定的 ID


            // The header is added first, so it is always item 0 above the posts.
            mConcatAdapter.addAdapter(mHeaderAdapter)
            mConcatAdapter.addAdapter(postAdapter!!)


            mLayoutManager =
                StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)


            mRecyclerView!!.layoutManager = mLayoutManager
            mRecyclerView!!.adapter = mConcatAdapter

            mRecyclerView!!.itemAnimator = CustomItemAnimator()
            // When the adapter reports 0 items, the empty holder is shown with type 5. Any other
            // count hides it.
            postAdapter!!.setCountListenerValue(object : MMPostRecycleViewAdapter.OnCountListener {
                override fun onCountChanged(count: Int) {
                    if (count == 0) {
                        mmEmptyHolderView!!.setEmptyType(5)
                    }
                    else
                    {
                        mmEmptyHolderView!!.hideView()
                    }
                }
            })
            mSwipeRefreshLayout!!.setOnRefreshListener { onRefresh() }
            postAdapter!!.setSort(listType!!)

            // The saved layout is applied only after this delay, so the first load starts while
            // the list is still in the single column set just above.
            rootView?.postDelayed(Runnable {
                onViewReady()
            }, 100)

            loadPosts()
        }

        // A reused rootView may still be attached to an old container, and adding a view that
        // already has a parent throws. It is detached first for that reason.
        val parent = rootView?.parent as ViewGroup?
        parent?.removeView(rootView)
        return rootView
    }

    // 4：雙欄網格，其他：單欄列表
    fun updateLayout(postListType: Int = if(MMFavor.getInstance().setting.getPostListType() == 2) 4 else 2) {

        // The offset is captured before any layout change so the position can be restored at the
        // end.
        val scrollOffset = mRecyclerView?.computeVerticalScrollOffset()

        mRecyclerView?.let { TransitionManager.beginDelayedTransition(it) }
        itemSpacing = DimenUtil.dpToPx(15f)

        // This gives the header root non-null layout params, so the margin casts in both branches
        // below have params to work on.
        mHeaderViewBinding.root.let {
            it.layoutParams = mHeaderViewBinding.root.layoutParams
                ?: ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        }
        when(postListType) {
            4 -> {

                mHeaderViewBinding.layoutToggle.setImageResource(R.drawable.ic_showstyle_ic_article_show_graphic)
                MMFavor.getInstance().setting.setPostListType(2)
                // For the grid, each item gets half of itemSpacing on every side, and the list
                // gets the same half as padding. For example, at 2x density 15 dp is 30 px, so
                // every value is 15 px and two neighbouring items end up 30 px apart.
                mLayoutManager.spanCount = 2

                // Existing decorations are removed first so that repeated toggles do not stack
                // spacing.
                while (mRecyclerView!!.getItemDecorationCount() > 0)
                    mRecyclerView!!.removeItemDecorationAt(0)
                mRecyclerView?.addItemDecoration(
                    GridSpacingItemDecoration(
                        itemSpacing / 2,
                        itemSpacing / 2,
                        itemSpacing / 2,
                        itemSpacing / 2
                    )
                )
                if (postAdapter != null)
                    // The adapter is removed before it is added again, so it is never registered
                    // twice as a lifecycle observer.
                    lifecycle.removeObserver(postAdapter!!)
                postAdapter?.viewType = postListType
                lifecycle.addObserver(postAdapter!!)

                mRecyclerView!!.setPadding(itemSpacing / 2, itemSpacing / 2, itemSpacing / 2, itemSpacing / 2)
                RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(-itemSpacing / 2, -itemSpacing / 2, -itemSpacing / 2, -itemSpacing / 2)
                }
                mHeaderViewBinding.root.layoutParams.let {
                    it as ViewGroup.MarginLayoutParams
                    // Negative half-spacing margins on the header offset the list's half padding.
                    it.setMargins(-itemSpacing / 2, -itemSpacing / 2, -itemSpacing / 2, -itemSpacing / 2)
                }


            }

            else -> {
                mLayoutManager.spanCount = 1
                mHeaderViewBinding.layoutToggle.setImageResource(R.drawable.ic_showstyle_ic_article_show_list)
                MMFavor.getInstance().setting.setPostListType(1)
                // The list style uses no side spacing and 8 dp below each item.
                while (mRecyclerView!!.itemDecorationCount > 0)
                    mRecyclerView!!.removeItemDecorationAt(0)
                mRecyclerView?.addItemDecoration(
                    GridSpacingItemDecoration(
                        0,
                        0,
                        0,
                        DimenUtil.dpToPx(8),
                        1
                    )
                )
                if (postAdapter != null)
                    lifecycle.removeObserver(postAdapter!!)
                postAdapter?.viewType = postListType
                lifecycle.addObserver(postAdapter!!)

                mRecyclerView!!.setPadding(0, 0, 0, 0)
                RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, 0, 0)
                }

                mHeaderViewBinding.root.layoutParams.let {
                    it as ViewGroup.MarginLayoutParams
                    it.setMargins( 0,0,0,0)
                }

            }


        }
        // Every item is rebound so the new viewType takes effect.
        postAdapter?.notifyDataSetChanged()

        // Animation is turned off so the full rebind does not animate. It is switched back on
        // after the next UI pass.
        mRecyclerView?.setItemAnimator(null)


        mRecyclerView?.post(Runnable { restoreItemAnimator() }) //post: 將設置好的 box 插入佇列中，等待系統元件的調度，並在合適的時機運行。 //這個 box 會在 UI thread ( 主執行緒 ) 內被調度。
        // Scroll by the difference between the saved offset and the current one; a null offset (no RecyclerView) counts as 0.
        mRecyclerView?.let { it.scrollBy(0, (scrollOffset ?: 0) - it.computeVerticalScrollOffset()) }
    }

    /**
     * The adapter provides the load stream and handles the refresh indicator. The subscription is
     * disposed when the fragment is destroyed. With no adapter yet, nothing happens.
     */
    fun loadPosts() {
        postAdapter?.loadDataWithRefresh(mSwipeRefreshLayout)
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
            ?.subscribe({ posts -> onPostsLoaded(posts) }, { error -> onLoadError(error) })
    }

    /**
     * The loaded list is not used here.
     */
    private fun onPostsLoaded(mdPosts: ArrayList<*>) {
    }

    private fun onLoadError(error: Throwable) {
        Logger.logError(error, "")
    }

    /**
     * One column switches to the grid (viewType 4), and anything else switches to the list
     * (viewType 2).
     */
    open fun onLayoutToggleClick(view: View) {
        if (mLayoutManager.spanCount == 1)
            updateLayout(4)
        else
            updateLayout(2)
    }

    private fun onRefresh() {
        loadPosts()
    }

    private fun onViewReady() {

        updateLayout()
    }
    private fun restoreItemAnimator() {
        // This installs a DefaultItemAnimator, not the CustomItemAnimator set in onCreateView.
        mRecyclerView?.setItemAnimator(DefaultItemAnimator())
    }

    /**
     * rootView is not cleared here, which is what lets onCreateView reuse it.
     */
    open override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

}
