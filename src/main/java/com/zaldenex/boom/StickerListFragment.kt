/*
 * Shows a paged list of sticker sets in a RecyclerView backed by StickerSetLoader, which owns the
 * adapter and the paging state. onCreate builds the loader from the "BUNDLE_STICKERS_TYPE"
 * argument and ties it to the fragment lifecycle. onViewCreated then wires pull-to-refresh to
 * refresh() and end-of-list scrolling to loadNextPage(). The loader reports back through
 * setLoading and onStickerSetLoaded. Its source is taken from an IStickersManageView host on each
 * resume and cleared on detach.
 */
package com.zaldenex.boom

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.zaldenex.boom.model.MDStickerSet
import app.binding.StickersManageBinding2
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider

class StickerListFragment : Fragment(), ProgressView {
    /**
     * Assigned only in onCreate when arguments are set, so later uses expect the fragment to have
     * been built with arguments, as newInstance does.
     */
    private lateinit var presenter: StickerSetLoader
    val lifecycleProvider: LifecycleProvider<*> =
        AndroidLifecycle.createLifecycleProvider(this)
    private var _binding: StickersManageBinding2? = null
    private fun refreshStickers() {
        presenter.refresh()
    }

    private fun loadMore() {
        presenter.loadNextPage()
    }

    override fun getRequestManager(): RequestManager = Glide.with(this)

    override fun getTitle(): String = MMApplication.appContext.getString(R.string.fragment_title_stickers)

    /**
     * Non-null view of _binding, which throws if read before onCreateView sets it or after
     * onDestroy clears it.
     */
    private val binding: StickersManageBinding2
        get() = _binding!!

    /**
     * Adds the detail fragment for the chosen set to R.id.container and hides this one in a single
     * back-stack entry. Back then removes the detail and shows this list again. Nothing happens
     * when no fragment manager is attached.
     */
    override fun onStickerSetLoaded(sticker: MDStickerSet) {
        val fragmentManager: FragmentManager? = fragmentManager
        if (fragmentManager != null) {
            fragmentManager.beginTransaction()
                .add(R.id.container, StickerDetailFragment.newInstance(sticker))
                .hide(this)
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            presenter = StickerSetLoader(
                this,
                requireArguments().getInt("BUNDLE_STICKERS_TYPE")
            )
            lifecycle.addObserver(presenter)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = StickersManageBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        presenter.source = null
    }

    /**
     * When the list becomes visible again, for example after the detail is popped, it asks the
     * host to show its manage view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && activity is IStickersManageView) {
            (activity as IStickersManageView).showManageView()
        }
    }

    /**
     * Runs on every resume, so the loader's source follows the current host activity. A host that
     * is not an IStickersManageView leaves the source unchanged.
     */
    override fun onResume() {
        super.onResume()
        activity?.title = "\u8cbc\u5716\u5c0f\u8216"
        if (activity is IStickersManageView) {
            val host: IStickersManageView = activity as IStickersManageView
            presenter.source = host.stickerSource
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefreshLayout.setOnRefreshListener { refreshStickers() }
        val layoutManager = LinearLayoutManager(context)
        val recyclerView: RecyclerView = binding.recyclerView
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = presenter.adapter
        recyclerView.addItemDecoration(StickerDividerDecoration(recyclerView))
        val loadMoreListener =
            EndlessScrollListener.OnLoadMoreListener { loadMore() }
        binding.recyclerView.addOnScrollListener(
            LoadMoreScrollListener(
                layoutManager,
                this,
                loadMoreListener
            )
        )
    }

    /**
     * Drives the swipe-to-refresh spinner, so it must only be called while the view binding
     * exists.
     */
    override fun setLoading(loading: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = loading
    }

    // Draws a 1dp line below each child, inset by the child's horizontal padding.
    class StickerDividerDecoration(view: RecyclerView) :
        RecyclerView.ItemDecoration() {
        private val paint: Paint
        private val dividerHeight: Float
        override fun onDrawOver(
            c: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            var child: View?
            val childCount: Int = parent.getChildCount()
            for (pos in 0 until childCount) {
                child = parent.getChildAt(pos)
                // Each rectangle starts at the child's bottom edge and extends dividerHeight
                // pixels downward, spanning from left+paddingLeft to right-paddingRight.
                c.drawRect(
                    child.left.toFloat() + child.paddingLeft,
                    child.bottom.toFloat(),
                    child.right.toFloat() - child.paddingRight,
                    child.bottom + dividerHeight,
                    paint
                )
            }
        }

        init {
            paint = Paint()
            paint.color = -0xa0a0b
            // The divider is 1dp converted to pixels, so at density 2.0 it is 2 pixels tall.
            this.dividerHeight = 1 * view.resources.displayMetrics.density
        }
    }

    internal class LoadMoreScrollListener(
        manager: LinearLayoutManager,
        private val fragment: StickerListFragment,
        listener: EndlessScrollListener.OnLoadMoreListener
    ) : EndlessScrollListener(manager, listener) {
        /**
         * The base listener's loading check is answered from the loader's endReached flag.
         */
        override fun isLoading(): Boolean = fragment.presenter.endReached
    }

    companion object FACTORY {
        /**
         * Builds the fragment with the type stored under the key that onCreate reads when it
         * creates the loader.
         */
        fun newInstance(type: Int): StickerListFragment {
            val instance = StickerListFragment()
            val args = Bundle()
            args.putInt("BUNDLE_STICKERS_TYPE", type)
            instance.arguments = args
            return instance
        }
    }
}
