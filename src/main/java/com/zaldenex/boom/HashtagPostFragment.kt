/*
 * Shows a hashtag's posts in a RecyclerView that stacks a sort and layout header above the post
 * list through one ConcatAdapter. onCreate reads the arguments written by newInstance.
 * onCreateView builds the view tree and adapters once and reuses them. loadPosts pulls data into
 * the post adapter whenever the group, the sort tab or a swipe refresh changes. applyLayoutMode
 * switches between a one-column list and a two-column staggered grid and saves the choice in
 * MMFavor settings, so a later call with no argument restores it.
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
import app.binding.PostOrderHeaderBinding
import app.network.SortType
import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.custom_view.MMEmptyHolderView
import com.trello.rxlifecycle3.android.FragmentEvent
import app.list.BaseFragment
import io.reactivex.functions.Consumer
import animator.CustomItemAnimator
import logging.Logger2
import util.DimenUtil

class HashtagPostFragment : BaseFragment() {

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Created in onCreateView; until then setGroupId and loadPosts only store values and return.
     */
    var postsAdapter: PostListAdapter? = null
        private set
    private var rootView: View? = null
    private var hashtagName: String? = ""
    /**
     * Null means no group filter; a stored 0 is turned into null in onCreate.
     */
    private var groupId: Int? = null

    private var listType: SortType? = null
    lateinit var concatAdapter: ConcatAdapter
    lateinit var headerAdapter: FullSpanHeaderAdapter
    lateinit var headerBinding: PostOrderHeaderBinding
    private var emptyView: MMEmptyHolderView? = null
    lateinit var layoutManager: StaggeredGridLayoutManager
    private var context: Context? = null
    /**
     * Pixel size of 15dp, recomputed on every applyLayoutMode call and halved for grid spacing.
     */
    private var margin = 0

    /**
     * Also pushes the filter into the adapter and reloads, so calling it after the view exists
     * changes the group shown.
     */
    fun setGroupId(groupId: Int?) {
        this.groupId = groupId
        postsAdapter?.groupFilter = groupId
        loadPosts()
    }

    companion object {
        /**
         * @param type
         * 排序類型
         *
         * @param hashtagName
         * #標籤
         *
         * @param groupId
         * 群組識別碼
         */
        fun newInstance(
            type: SortType?, hashtagName: String?, groupId: Int?
        ): HashtagPostFragment {
            val fragment = HashtagPostFragment()
            val args = Bundle()
            args.putSerializable("ARGS_LIST_TYPE", type)
            args.putString("ARGS_HASHTAG_NAME", hashtagName)
            // Only written when non-null; onCreate reads a missing key back as 0.
            if (groupId != null) {
                args.putInt("ARGS_GORUP_ID", groupId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = activity
        listType =
            requireArguments().getSerializable("ARGS_LIST_TYPE") as SortType?
        hashtagName = requireArguments().getString("ARGS_HASHTAG_NAME")
        // getInt yields 0 when the key was never written, so a null groupId from newInstance
        // arrives here as 0 and is reset to null below; a real group id of 0 is treated the same
        // way. The adapter is not built yet, so neither call loads anything.
        setGroupId(requireArguments().getInt("ARGS_GORUP_ID"))
        if (groupId == 0) {
            setGroupId(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated tree is kept across view re-creation, so setup and the first load run only
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hashtag_post, container, false)
            recyclerView = rootView?.findViewById(R.id.recyclerView)
            swipeRefreshLayout = rootView?.findViewById(R.id.swipRefreshLayout)
            emptyView = rootView?.findViewById(R.id.mmEmptyHolderView)

            // Isolated stable ids keep the header's and the posts' item ids in separate spaces, so
            // equal ids from the two adapters do not clash.
            val config = ConcatAdapter.Config.Builder()
                .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
                .build()
            concatAdapter = ConcatAdapter(config)

            val header = PostOrderHeaderBinding.inflate(inflater)
            // A span count of 1 means list mode, so a click switches to the grid (4); any other
            // count switches back to the list (2).
            header.switchLayout.setOnClickListener(View.OnClickListener {
                if (layoutManager.spanCount == 1) {
                    applyLayoutMode(4)
                } else {
                    applyLayoutMode(2)
                }
            })
            header.sortTypeTabs.getTabAt(0)?.setText(R.string.hottest)
            header.sortTypeTabs.getTabAt(1)?.setText(R.string.newest)
            // Selecting a tab changes the adapter's sort and reloads; reselecting the current tab
            // does nothing, and positions other than 0 and 1 are ignored.
            header.sortTypeTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    when (tab.position) {
                        0 -> {
                            postsAdapter?.setSortType(SortType.SORT_TYPE_HOTTEST)
                            loadPosts()
                        }

                        1 -> {
                            postsAdapter?.setSortType(SortType.SORT_TYPE_NEWEST)
                            loadPosts()
                        }

                        else -> {
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            headerBinding = header

            headerAdapter = FullSpanHeaderAdapter(headerBinding.root)
            headerAdapter.setHasStableIds(true)

            postsAdapter =
                PostListAdapter.FACTORY.newHashtagList(this.context!!, hashtagName!!, groupId)
            postsAdapter!!.setHasStableIds(true)

            // The header is added first so it sits above the posts.
            concatAdapter.addAdapter(headerAdapter)
            concatAdapter.addAdapter(postsAdapter!!)

            // Starts with one span; the delayed applyLayoutMode call below applies the saved mode.
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            recyclerView!!.setLayoutManager(layoutManager)
            recyclerView!!.setAdapter(concatAdapter)
            recyclerView!!.setItemAnimator(CustomItemAnimator())

            postsAdapter!!.setCountListener(object : PostListAdapter.CountListener {
                override fun onCountChanged(count: Int) {
                    // Zero posts show the empty placeholder; any other count hides it.
                    if (count == 0) {
                        emptyView!!.setEmptyType(5)
                    } else {
                        emptyView!!.hideView()
                    }
                }
            })
            swipeRefreshLayout!!.setOnRefreshListener { loadPosts() }
            postsAdapter!!.setSortType(listType!!)
            // Runs after 100 ms with the default argument, restoring the saved mode. For example,
            // a stored postListType of 2 gives viewType 4 and a two-column grid.
            rootView?.postDelayed(
                Runnable { applyLayoutMode() },
                100
            )
            loadPosts()
        }
        // A cached view may still be attached to the container of an earlier view; it is detached
        // because a view can have only one parent.
        val parent = rootView?.getParent() as ViewGroup?
        if (parent != null) {
            parent.removeView(rootView)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * 排版模式
     *
     * @param viewType
     * 排版模式型別（4=兩欄、其他=列表）
     */
    fun applyLayoutMode(viewType: Int = if (MMFavor.getInstance().setting.postListType == 2) 4 else 2) {
        // 保存您當前的捲動位置，稍後您可以恢復它
        val currentScrollOffset = recyclerView?.computeVerticalScrollOffset()
        // Animates the span change; the scroll offset is read just before this so it can be
        // restored at the end.
        recyclerView?.let { TransitionManager.beginDelayedTransition(it) }

        //添加邊距
        margin = DimenUtil.dpToPx(15f)
        // 確保標頭有佈局參數
        headerBinding.root.layoutParams = headerBinding.root.layoutParams
            ?: ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // Worked example: if margin is 45 px, each item gets a 22 px decoration on every side and
        // the RecyclerView gets 22 px padding. The header gets -22 px margins that cancel the
        // padding, so it stays edge to edge.
        if (viewType == 4) {
            headerBinding.switchLayout.setImageResource(R.drawable.ic_post_layout_grid)
            MMFavor.getInstance().setting.postListType = 2

            layoutManager.spanCount = 2
            // 清除所有現有的裝飾
            while (recyclerView!!.itemDecorationCount > 0) {
                recyclerView!!.removeItemDecorationAt(0)
            }

            recyclerView?.addItemDecoration(
                MMGroupActivity.SpacingItemDecoration(
                    margin / 2, margin / 2, margin / 2, margin / 2
                )
            )

            // 重新註冊適配器為生命週期觀察者並更新排版模式
            if (postsAdapter != null) {
                // LifecycleRegistry ignores adding an observer that is already present. Removing
                // it first lets the adapter be added again and brought back up to the current
                // lifecycle state after its view type changes.
                lifecycle.removeObserver(postsAdapter!!)
            }
            postsAdapter?.setViewType(viewType)
            lifecycle.addObserver(postsAdapter!!)
            // 調整recyclerView的填充以考慮新的間距
            recyclerView!!.setPadding(margin / 2, margin / 2, margin / 2, margin / 2)
            val layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(-margin / 2, -margin / 2, -margin / 2, -margin / 2)
            val headerLayoutParams = headerBinding.root.layoutParams as ViewGroup.MarginLayoutParams
            headerLayoutParams.setMargins(-margin / 2, -margin / 2, -margin / 2, -margin / 2)
        } else {
            // 切換到列表視圖
            headerBinding.switchLayout.setImageResource(R.drawable.ic_post_layout_list)
            MMFavor.getInstance().setting.postListType = 1

            // List mode uses one span with no padding or header offsets; only the decoration adds
            // vertical spacing.
            layoutManager.spanCount = 1
            // 清除所有裝飾
            while (recyclerView!!.itemDecorationCount > 0) {
                recyclerView!!.removeItemDecorationAt(0)
            }

            val verticalSpacing = DimenUtil.dpToPx(8)
            recyclerView?.addItemDecoration(
                GridSpacingItemDecoration(0, 0, 0, verticalSpacing, 1)
            )

            // 重新註冊適配器為生命週期觀察者並更新排版模式
            if (postsAdapter != null) {
                lifecycle.removeObserver(postsAdapter!!)
            }
            postsAdapter?.setViewType(viewType)
            lifecycle.addObserver(postsAdapter!!)
            // 將填充重置為0
            recyclerView!!.setPadding(0, 0, 0, 0)
            val layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 0, 0, 0)
            val headerLayoutParams = headerBinding.root.layoutParams as ViewGroup.MarginLayoutParams
            headerLayoutParams.setMargins(0, 0, 0, 0)
        }
        // Forces every post to rebind with the new view type.
        postsAdapter?.notifyDataSetChanged()

        // The animator is removed so the full rebind is not animated. A fresh DefaultItemAnimator
        // is posted to be set afterward, replacing the CustomItemAnimator set in onCreateView.
        recyclerView?.setItemAnimator(null)
        recyclerView?.post(Runnable { recyclerView?.setItemAnimator(DefaultItemAnimator()) })
        // 恢復您之前保存的捲動位置：只捲動保存的偏移與目前偏移之差
        recyclerView?.let { it.scrollBy(0, (currentScrollOffset ?: 0) - it.computeVerticalScrollOffset()) }
    }


    fun loadPosts() {
        // Calls made before onCreateView do nothing because the adapter does not exist yet.
        if (postsAdapter == null) return
        val observable = postsAdapter!!.loadDataWithRefresh(swipeRefreshLayout)
        // When the adapter returns no observable, nothing is subscribed. Otherwise the
        // subscription is disposed on fragment destroy, emitted values are ignored here and errors
        // are only logged.
        if (observable != null) {
            observable
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(
                    Consumer {
                    },
                    Consumer { throwable: Throwable -> Logger2.log(throwable, "")
                    })
        }

    }

}
