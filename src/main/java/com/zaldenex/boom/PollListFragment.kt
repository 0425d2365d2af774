/*
 * Shows a single-column list of posts with pull-to-refresh. The posts come from a PostListAdapter
 * made by its default factory, with level display turned off. The binding is inflated once and
 * reused, while the adapter and layout manager are created again in each onViewCreated. Each load
 * lasts until the fragment's DESTROY event; SuccessHandler ignores the results and ErrorHandler
 * logs the errors.
 */
package com.zaldenex.boom

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.list.BaseFragment
import app.binding.PostCollectionListBinding
import com.trello.rxlifecycle3.android.FragmentEvent
class PollListFragment : BaseFragment() {
    companion object {
        fun newInstance() = PollListFragment()
    }

    /**
     * Holds the activity captured in onCreate. onViewCreated requires it to be non-null when it
     * creates the adapter.
     */
    private var context: Context? = null
    private var _binding: PostCollectionListBinding? = null
    private val binding: PostCollectionListBinding
        get() = _binding!!
    private var adapter: PostListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated only once. Later calls reuse the view after removing it from any old parent, so
        // it can be returned again.
        if (_binding == null) {
            _binding = PostCollectionListBinding.inflate(inflater, container, false)
        }
        (binding.root?.parent as ViewGroup?)?.removeView(binding.root)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
        // A new adapter is created on each view creation and replaces the previous one on the
        // RecyclerView.
        adapter = PostListAdapter.FACTORY.createDefault(context!!)
        adapter!!.setShowLevel(false)
        binding.recyclerView.apply {
            setLayoutManager(layoutManager)
            setAdapter(this@PollListFragment.adapter)
        }
        binding.swipRefreshLayout.apply {
            setOnRefreshListener { loadPosts() }
            setEnabled(true)
        }
        loadPosts()
    }

    private fun loadPosts() {
        // Each swipe and each view creation starts a new load bound to the DESTROY event.
        adapter?.loadDataWithRefresh(binding.swipRefreshLayout)?.compose(bindUntilEvent(FragmentEvent.DESTROY))?.subscribe(
                SuccessHandler, ErrorHandler)
    }
}
