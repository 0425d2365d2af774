/*
 * Hosts a single-column vertical list backed by a PostListAdapter with level display turned off.
 * The list loads once the view is created and again on each swipe-to-refresh. The binding is kept
 * across view re-creation until onDestroy, so onCreateView reuses it. Each load ends at the
 * fragment's DESTROY event, and its errors are logged.
 */
package com.zaldenex.boom

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.BaseFragment
import app.binding.PostCollectionListBinding
import com.trello.rxlifecycle3.android.FragmentEvent
import logging.Logger

class UserListFragment : BaseFragment() {

    private var _binding: PostCollectionListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy, since _binding is null then.
     */
    val binding: PostCollectionListBinding
        get() = _binding!!

    /**
     * The hosting activity, captured in onCreate; onViewCreated needs it to be non-null.
     */
    private var context: Context? = null
    private var adapter:  PostListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context = activity
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A reused binding's root may still be attached to a previous container, so it is detached
        // below before being returned.
        if (_binding == null)
            _binding =  PostCollectionListBinding.inflate(inflater, container, false)

        (_binding!!.root.parent as ViewGroup?)?.removeView(_binding!!.root)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A span count of 1 makes the grid a single vertical column.
        val manager = GridLayoutManager(context, 1, RecyclerView.VERTICAL, false)
        // Each view creation makes a new adapter, replacing the previous one.
        val adapter =PostListAdapter.FACTORY.createDefault(context!!);
        this.adapter  = adapter;
        adapter.setShowLevel(false)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter

        binding.swipRefreshLayout.setOnRefreshListener { reloadOnRefresh() }
        binding.swipRefreshLayout.isEnabled = true
        loadUsers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun reloadOnRefresh() {
        loadUsers()
    }

    fun loadUsers() {
        // If the adapter is still null, the safe call skips everything, including reading binding.
        adapter?.loadWithRefresh(binding.swipRefreshLayout)?.compose(bindUntilEvent(FragmentEvent.DESTROY))?.subscribe({}) { Logger.log(it, "") }
    }

    companion object {
        fun newInstance() = UserListFragment()
    }
}
