/*
 * A LoadMoreAdapter of hashtags for the current keyword. search stores the keyword and replaces
 * the list through loadDataWithRefresh. Paging then asks for 20 more starting at the current row
 * count. Only one search subscription is kept, in searches; clear drops it and empties the list.
 * Rows bind the first media item when one exists, and taps report the hashtag name.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.SearchHashtagBinding
import app.list.LoadMoreAdapter
import app.network.RxErrorHandler
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDHashtag
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import logging.Logger2

/**
 * Hashtags found by a keyword (/hashtag/search), in one group or, with groupId -1, in all groups;
 * a tap reports the hashtag's name, and each search reports how many were found.
 */
class HashtagRecycleViewAdapter @JvmOverloads constructor(
    context: Context,
    private val groupId: Int,
    private var keyword: String? = null,
) : LoadMoreAdapter() {

    fun interface OnItemClickListener {
        fun onItemClick(hashtagName: String)
    }

    fun interface OnCountListener {
        fun onCount(count: Int)
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * Holds at most one search, because each search clears it before adding.
     */
    private val searches = CompositeDisposable()
    private var itemClickListener: OnItemClickListener? = null
    private var countListener: OnCountListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    fun setOnCountListener(listener: OnCountListener) {
        countListener = listener
    }

    /** Replaces the list with the hashtags matching [keyword]; an earlier search still running is dropped. */
    @JvmOverloads
    fun search(keyword: String, layout: SwipeRefreshLayout? = null, clearFirst: Boolean = true) {
        // Must be set before loadDataWithRefresh, which builds the request from keyword at once.
        this.keyword = keyword
        searches.clear()
        // onNext runs after the map has replaced items, so itemCount is the new total.
        searches.add(loadDataWithRefresh(layout, clearFirst).subscribe({ countListener?.onCount(itemCount) }, { Logger2.error(it, "") }))
    }

    fun clear() {
        searches.clear()
        keyword = null
        // reset announces the removal and clears the paging flags, and countListener then hears 0.
        reset()
        countListener?.onCount(0)
    }

    private fun page(offset: Int): Observable<ArrayList<MDHashtag>> =
        RxErrorHandler.mapToArray(MMAPI.endpoint.getHashtagSearchList(keyword, groupId.takeIf { it > 0 }, offset, 20))

    override fun createObservable(): Observable<*> = page(0)

    /**
     * The offset is the rows already held: after 20 rows, the next request starts at 20.
     */
    override fun createPageObservable(): Observable<*> = page(itemCount)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        HashtagViewHolder(SearchHashtagBinding.inflate(inflater, parent, false))

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Every item is expected to be an MDHashtag; anything else fails this cast.
        val hashtag = items[position] as MDHashtag
        val binding = (holder as HashtagViewHolder).binding
        binding.textViewHashtagName.text = "#" + hashtag.name
        binding.textViewHashtagPostCount.text = "${hashtag.count} 篇文章"
        val media = hashtag.media.getOrNull(0)
        // Falls back to bindWithoutMedia when the hashtag has no media.
        if (media != null) binding.mmHashtagPhotoView.bindMedia(media, null, hashtag.name, false)
        else binding.mmHashtagPhotoView.bindWithoutMedia(null, hashtag.name, false)
        // The listener is read at tap time, so one set after binding still receives the tap.
        binding.root.setOnClickListener { itemClickListener?.onItemClick(hashtag.name) }
    }

    class HashtagViewHolder(val binding: SearchHashtagBinding) : RecyclerView.ViewHolder(binding.root)
}
