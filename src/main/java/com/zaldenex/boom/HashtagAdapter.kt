/*
 * Loads hashtag rows from the API through LoadMoreAdapter's first-page and next-page observables
 * and binds each row to one of two layouts. The request depends on state: a non-null hashtagName
 * always uses the follow list; otherwise the search list gets the keyword and searchType, except
 * that -1 sends a null type. search() stores the keyword and layout choice before it triggers the
 * refresh, so new rows are built with them. Every getItemCount call reports the count to an
 * optional OnCountListener. A row click goes to the item listener if one is set, else it starts
 * MMHashtagPostActivity.
 */
package com.zaldenex.boom

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.binding.SearchHashtagBinding
import app.binding.SearchHashtagPostBinding
import app.list.LoadMoreAdapter
import app.network.RxErrorHandler
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.custom_view.MMHashTagPhotoView
import com.zaldenex.boom.model.MDHashtag
import io.reactivex.Observable
import logging.Logger

class HashtagAdapter(private val mContext: Context, searchType: Int, private var hashtagName: String? = null) :
    LoadMoreAdapter() {
    private var searchType: Int? = searchType
    private var keyword: String? = null
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Read only in onCreateViewHolder, so it takes effect for holders created after search()
     * changes it.
     */
    private var useAltLayout = false
    private var inflater: LayoutInflater? = LayoutInflater.from(mContext)
    fun clear() {
        mArrayList.clear()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        itemClickListener = mOnItemClickListener
    }

    override fun createObservable(): Observable<ArrayList<MDHashtag>> {
        // Example: hashtagName "cats" requests the follow list whatever searchType is; with no
        // hashtagName and searchType 3, the search list gets type 3; with -1 it gets null. An
        // empty or null keyword is sent as null in both search branches.
        return if (hashtagName!=null)
            RxErrorHandler.mapToArray(MMAPI.api.getHashtagFollowList(hashtagName!!, 0, 20))
        else if (searchType == null || searchType != -1)
            RxErrorHandler.mapToArray(
                MMAPI.api.getHashtagSearchList(
                    if (TextUtils.isEmpty(keyword)) null else keyword,
                    searchType,
                    0,
                    20
                )
            )
        else RxErrorHandler.mapToArray(
            MMAPI.api.getHashtagSearchList(
                if (TextUtils.isEmpty(keyword)) null else keyword,
                null,
                0,
                20
            )
        )
    }

    override fun createPageObservable(): Observable<ArrayList<MDHashtag>> {
        return if (hashtagName!=null)
            // The offset is the number of rows already held, so after a first page of 20 the next
            // request asks for 20 rows from offset 20.
            RxErrorHandler.mapToArray(
                MMAPI.api.getHashtagFollowList(
                    hashtagName!!,
                    mArrayList.size,
                    20
                )
            )
        else if (searchType == null || searchType != -1)
            RxErrorHandler.mapToArray(
                MMAPI.api.getHashtagSearchList(
                    if (TextUtils.isEmpty(keyword)) null else keyword,
                    searchType,
                    mArrayList.size,
                    20
                )
            )
        else RxErrorHandler.mapToArray(
            MMAPI.api.getHashtagSearchList(
                if (TextUtils.isEmpty(keyword)) null else keyword,
                null,
                mArrayList.size,
                20
            )
        )
    }

    private var countListener: OnCountListener? = null

    fun setOnCountListener(mOnCountListener: OnCountListener) {
        countListener = mOnCountListener
    }

    override fun getItemCount(): Int {
        // RecyclerView calls this often, so onCount can fire many times with the same value.
        val count: Int = super.getItemCount()
        countListener?.onCount(count)

        return count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HashtagViewHolder {
        return if (useAltLayout) HashtagViewHolder(
            SearchHashtagPostBinding.inflate(
                inflater!!,
                parent,
                false
            )
        )
        else HashtagViewHolder(SearchHashtagBinding.inflate(inflater!!, parent, false))
    }

    fun bindHashtag(holder: HashtagViewHolder, position: Int) {
        val hashtag = mArrayList[position] as MDHashtag
        holder.nameView!!.text = "#" + hashtag.name
        // Counts above 1000 are shown in thousands with one decimal, so 1500 becomes "1.5k" and
        // exactly 1000 stays "1000"; String.format uses the default locale, so the decimal mark
        // can differ.
        if (hashtag.count > 1000) holder.countView!!.text =
            String.format("%.1fk", hashtag.count / 1000f)
        else holder.countView!!.text = hashtag.count.toString()
        // Only the first media item is shown; an empty media list falls back to bindWithoutMedia.
        val media = hashtag.media.getOrNull(0)
        if (media != null) holder.photoView!!.bindMedia(media, searchType, hashtag.name, true)
        else holder.photoView!!.bindWithoutMedia(searchType, hashtag.name, true)
        // The listener is read when the click happens, so one set after binding still applies.
        holder.itemView.setOnClickListener { v: View? ->
            if (itemClickListener == null) MMHashtagPostActivity.start(
                searchType, hashtag.name, holder.itemView.context
            ) else itemClickListener!!.onItemClick(hashtag.name)
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindHashtag(holder as HashtagViewHolder, position)
    }

    fun search(
        keyword: String,
        layout: SwipeRefreshLayout? = null,
        useAltLayout: Boolean = false
    ) {
        this.useAltLayout = useAltLayout
        this.keyword = keyword
        val loadDataWithRefresh = loadDataWithRefresh(layout)
        // The loaded list is ignored here because the refresh itself fills the adapter; only
        // errors are handled, by logging.
        loadDataWithRefresh.subscribe({ list: ArrayList<*>? -> },
            { throwable: Throwable? ->
                Logger.logError(throwable, "")
            })
    }

    inner class HashtagViewHolder(binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var nameView: TextView? = null
            private set
        var countView: TextView? = null
            private set
        var photoView: MMHashTagPhotoView? = null
            private set

        /**
         * A binding of any other type leaves all three views null, and the !! calls in bindHashtag
         * would then throw.
         */
        init {
            if (binding is SearchHashtagBinding) {
                nameView = binding.textViewHashtagName
                countView = binding.textViewHashtagPostCount
                photoView = binding.mmHashtagPhotoView
            } else if (binding is SearchHashtagPostBinding) {
                nameView = binding.hashtagName
                countView = binding.hashtagPostCount
                photoView = binding.hashtagPhotoView
            }
        }
    }

    interface OnCountListener {
        fun onCount(count: Int)
    }

    interface OnItemClickListener {
        fun onItemClick(name: String?)
    }
}
