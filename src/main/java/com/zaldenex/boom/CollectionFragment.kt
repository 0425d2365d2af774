/*
 * Base fragment for a post list. A subclass supplies the adapter, and onCreateView wires the
 * RecyclerView, runs the first load and reruns it on pull to refresh. Each load replaces every row
 * through loadDataDefault, shows the refresh indicator while it runs, and is bound to the
 * fragment's lifecycle. The two subclasses differ only in the adapter factory they call.
 */
package com.zaldenex.boom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.trello.rxlifecycle3.components.support.RxFragment
import logging.Logger2

/**
 * A page of MMPostCollectionTabActivity: a list of posts, loaded when shown and on pull to refresh.
 */
abstract class PostFeedFragment : RxFragment() {

    /**
     * Called once per onCreateView, while the fragment is attached, so requireContext works in
     * implementations.
     */
    abstract fun createAdapter(): PostListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_hashtag_post, container, false)
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipRefreshLayout)!!
        val adapter = createAdapter()
        view.findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // The same lambda serves the first load and every refresh. bindToLifecycle disposes of it
        // as the fragment winds down.
        val load = {
            adapter.loadDataDefault(swipeRefreshLayout)
                .compose(bindToLifecycle())
                .subscribe({ }, { Logger2.logError(it, "") })
        }
        swipeRefreshLayout.setOnRefreshListener { load() }
        load()
        return view
    }
}

/** 我收藏的貼文 (/post/collection_list) */
class CollectionFragment : PostFeedFragment() {
    /**
     * FirebaseAuth's uid is null when nobody is signed in, and it is passed on unchanged.
     */
    override fun createAdapter() = PostListAdapter.newCollectionList(requireContext(), FirebaseAuth.getInstance().uid)

    companion object {
        fun newInstance() = CollectionFragment()
    }
}

/** 我解鎖的貼文 (/post/unlock_list) */
class UnlockFragment : PostFeedFragment() {
    override fun createAdapter() = PostListAdapter.newUnlockList(requireContext())

    companion object {
        fun newInstance() = UnlockFragment()
    }
}
