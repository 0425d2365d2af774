package com.zaldenex.boom

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentViewHolder
import app.list.BaseFragmentStateAdapter
import com.zaldenex.boom.model.MDPost
import io.reactivex.Observable
import logging.Logger

/**
 * A pager of post fragments backed by postLoader.posts, which must hold only MDPost items.
 */
class PostPagerAdapter(
    activity: FragmentActivity,
    postLoader: PostFeed
) : BaseFragmentStateAdapter(activity, postLoader) {

    init {
        setItems(postLoader.posts)
    }

    override fun createFragment(position: Int) =
        MMPostContentFragment.newInstance(postLoader.posts[position] as MDPost)

    /**
     * The post id is the stable item id, so containsItem must match on that same id for fragments
     * to be kept or restored correctly.
     */
    override fun getItemId(position: Int): Long = (postLoader.posts[position] as MDPost).id

    override fun containsItem(itemId: Long) =
        postLoader.posts.find { (it as MDPost).id == itemId } != null

    override fun loadData(): Observable<Any> =
        postLoader.loadFiltered()

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        Logger.debug("onBindViewHolder position:$position")
        super.onBindViewHolder(holder, position, payloads)
    }
}
