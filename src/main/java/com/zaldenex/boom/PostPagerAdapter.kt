/*
 * Pages through the PostLoader's posts with one MMPostContentFragment per post. items refers to
 * the same list as postLoader.posts, cast rather than copied, and fetchPage delegates to
 * loadFiltered.
 */
package com.zaldenex.boom

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentViewHolder
import app.list.BaseFragmentStateAdapter
import com.zaldenex.boom.model.MDPost
import io.reactivex.Observable
import logging.Logger

class PostPagerAdapter(
    activity: FragmentActivity,
    postLoader: PostLoader
) : BaseFragmentStateAdapter(activity, postLoader) {

    init {
        @Suppress("UNCHECKED_CAST")
        items = postLoader.posts as ArrayList<Any>
    }

    override fun createFragment(position: Int) =
        MMPostContentFragment.newInstance(postLoader.posts[position])

    /**
     * Item ids are post ids and containsItem checks the same ids, which lets ViewPager2 match
     * fragments to posts by id rather than by position.
     */
    override fun getItemId(position: Int): Long = postLoader.posts[position].id.toLong()

    override fun containsItem(itemId: Long) =
        postLoader.posts.find { it.id.toLong() == itemId } != null

    @Suppress("UNCHECKED_CAST")
    override fun fetchPage(): Observable<ArrayList<Any>>? =
        postLoader.loadFiltered() as Observable<ArrayList<Any>>?

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        Logger.debug("onBindViewHolder position:$position")
        super.onBindViewHolder(holder, position, payloads)
    }
}
