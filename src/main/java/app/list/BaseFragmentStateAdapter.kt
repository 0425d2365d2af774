/*
 * A ViewPager2 fragment adapter over a mutable item list that pulls in more pages as binding nears
 * the end of the list. Subclasses supply fetchPage. When no load is running, more data is not
 * exhausted and prependMode is off, onBindViewHolder builds the request through
 * createLoadMoreObservable, ties it to the item view's lifecycle when that context is a
 * LifecycleOwner, and subscribes. Results are added to items on the main thread and reported as
 * inserted ranges. The loading and noMore flags stop further requests, and an empty or short page
 * sets noMore.
 */
package app.list

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.zaldenex.boom.PostLoader
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMApiEndpointInterface
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Collections
import logging.Logger2

abstract class BaseFragmentStateAdapter(
    activity: FragmentActivity,
    val postLoader: PostLoader
) : FragmentStateAdapter(activity) {

    var prependMode = false

    private var lifecycleProvider: LifecycleProvider<*>? = null
    private var noMoreListener: ((Boolean) -> Unit)? = null
    var errorHandler: ((Throwable) -> Unit)? = null
        private set

    private var loading: Boolean = false
    private var noMore: Boolean = false

    private var recyclerView: RecyclerView? = null

    private val TAG = "BaseRecycleAdapter"

    private var loadMoreThreshold = 5

    /**
     * Nothing shown assigns this, so at Int.MIN_VALUE the size test in createLoadMoreObservable
     * never passes and only an empty page sets noMore.
     */
    var pageSize: Int = Int.MIN_VALUE
        private set

    private val api: MMApiEndpointInterface = MMAPI.endpoint

    interface LoadMoreCallback {
    }

    /**
     * Replacing the list sends no change notification.
     */
    var items: ArrayList<Any> = ArrayList<Any>()
        set(items) {
            field = items
        }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        Logger2.tag(TAG)
        Logger2.d("onBindViewHolder")
        Logger2.d("onBindViewHolder position:$position payloads:$payloads")
        super.onBindViewHolder(holder, position, payloads)

        if (!loading && !noMore && !prependMode) {

            // With 20 items and a threshold of 5, binding position 14 or later triggers a load (14
            // + 1 >= 15).
            if (position + 1 >= this.itemCount - loadMoreThreshold) {

                // Created once from the first qualifying item view's context and reused for every
                // later request.
                if (lifecycleProvider == null && holder.itemView.context is LifecycleOwner) {
                    lifecycleProvider =
                        AndroidLifecycle.createLifecycleProvider(holder.itemView.context as LifecycleOwner)
                }

                var loadMoreObserable: Observable<ArrayList<Any>>? = createLoadMoreObservable()
                if (loadMoreObserable != null) {
                    Logger2.tag(TAG)
                    Logger2.d("loadMoreWithRx")
                    if (lifecycleProvider != null) {
                        loadMoreObserable = loadMoreObserable.compose(lifecycleProvider!!.bindToLifecycle())
                        Logger2.tag(TAG)
                        Logger2.d("loadMoreWithRx:bindToLifecycle")
                    }
                    // The success callback does nothing because doOnNext has already applied the
                    // page, and errors already passed to errorHandler are also logged here.
                    loadMoreObserable.subscribe({ }) { t ->
                        Logger2.e(t, "")
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Also the count the load-more threshold is measured against.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    fun getLoadCallback(): LoadMoreCallback? {
        return null
    }

    fun createLoadMoreObservable(): Observable<ArrayList<Any>>? {
        Logger2.tag(TAG)
        Logger2.d("do load more")

        if (items.isEmpty()) {
           Logger2.d("can't load more now: array empty")
            return null
        }

        // Requests from direct calls are refused here too, which keeps a second page from being
        // fetched while one is in flight.
        if (loading || noMore) {
            Logger2.tag(TAG)
            Logger2.d("can't load more()")
            return null
        }

        // fetchPage runs twice, once for this check and once for the request, so it must return
        // non-null on both calls or the !! throws.
        if (fetchPage() == null) {
            return null
        }
        val request = fetchPage()!!

        // loading becomes true only at subscription, not when the observable is built.
        return request
            .doOnSubscribe { setLoading(true) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { list: ArrayList<Any> ->
                if (prependMode) {
                    // A page [a, b, c] goes in as c, b, a ahead of the existing items.
                    Collections.reverse(list)
                    this.items.addAll( 0, list)
                    notifyItemRangeInserted(0, list.size)
                } else {
                    this.items.addAll(list)
                    // With 10 items and a page of 4, the list grows to 14 and the inserted range
                    // starts at 10.
                    notifyItemRangeInserted(
                        this.items.size - list.size,
                        list.size
                    )
                }
                getLoadCallback()
            }
            .doOnNext { list: ArrayList<Any> ->
                setLoading(false)
                // A page shorter than pageSize is taken to be the last one.
                if (list.isEmpty() || list.size < this.pageSize) {
                    setNoMore(true)
                    Logger2.i("isNoMore")
                }
            }
            .doOnError { e: Throwable ->
                setLoading(false)

                errorHandler?.invoke(e)
            }
            .doFinally {
                // Clearing loading on completion, error and disposal keeps a cancelled or failed
                // request from blocking later loads.
                loading = false
            }
            .doOnDispose {
                loading = false
            }
    }

    /**
     * The listener, if set, hears every change, including a repeated value.
     */
    fun setNoMore(noMore: Boolean) {
        this.noMore = noMore
        noMoreListener?.invoke(noMore)
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Returning null skips the load entirely.
     */
    abstract fun fetchPage(): Observable<ArrayList<Any>>?
}
