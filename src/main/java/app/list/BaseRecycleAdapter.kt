/*
 * Generic paging adapter over a single items list. Subclasses supply bindItem, a first-load source
 * and an optional next-page source. loadDataWithRefresh returns an observable that, once
 * subscribed, replaces items and updates noMore. onBindViewHolder starts and subscribes loadMore
 * itself when a row near the end is bound, tied to ON_DESTROY when a lifecycle is found. The
 * loading, noMore, reversed and threshold settings are shared by both paths and decide when paging
 * stops.
 */
package app.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMApiEndpointInterface
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Collections
import logging.Logger2

/**
 * Base Adapter
 *
 * Features:
 * - Abstract & common pagination/load state processing
 */
abstract class BaseRecycleAdapter<T, VH : RecyclerView.ViewHolder>() : RecyclerView.Adapter<VH>() {
    private var lifecycleProvider: LifecycleProvider<Lifecycle.Event>? = null
    /**
     * When set, refresh results go only to it; paging still appends to items.
     */
    var customDataHandler: ((ArrayList<T>) -> Unit)? = null
    /**
     * Flips each page and refresh list before storing it, puts pages before existing rows, and
     * turns off bind-triggered paging.
     */
    var reversed: Boolean = false

    /**
     * Obtained once, when the adapter is constructed.
     */
    val apiEndpoint: MMApiEndpointInterface = MMAPI.getApiService()
    /**
     * Called on every noMore assignment, with the new value.
     */
    var noMoreListener: ((Boolean) -> Unit)? = null
    // Page size: a page smaller than this means there is nothing more to load
    var threshold = Int.MIN_VALUE


    private var recyclerView: RecyclerView? = null
    var errorHandler: ((Throwable) -> Unit)? = null

    /**
     * Clears listeners and the stored RecyclerView; items, flags and lifecycleProvider keep their
     * values.
     */
    open fun destroy() {
        // Clean up references to external components
        loadMoreListener = null
        noMoreListener = null
        errorHandler = null
        recyclerView = null
    }
    /**
     * True from subscription of a page load until its page, error, completion or disposal.
     */
    var loading: Boolean = false
    var noMore = false
        set(value) {
            field = value
            // Every assignment notifies the listener, including reset to false.
            noMoreListener?.invoke(value) // 自動通知
        }
    interface LoadMoreListener {
        fun onLoaded(count: Int)
    }
    /**
     * Receives the total item count after each page and each refresh.
     */
    var loadMoreListener: LoadMoreListener? = null
    private val tag = "BaseRecycleAdapter"

    // All items are stored and processed via a single list
    var items: ArrayList<T> = arrayListOf()

    // Preload count: how many items from the end to trigger loadMore
    var preloadCount = 5

    /**
     * Called for every bound row, before any paging check.
     */
    abstract fun bindItem(holder: VH, position: Int)
    /**
     * Source for the first load and for refreshes; each emission replaces items.
     */
    abstract fun createObservable(): Observable<ArrayList<T>>
    /**
     * Source for the next page; returning null turns paging off.
     */
    abstract fun createPageObservable(): Observable<ArrayList<T>>?


    /**
     * Loads the next page and adds it to [items].
     * Returns null when the list is empty, a load is running, there is nothing more to load
     * or no page observable is available.
     */
    fun loadMore(): Observable<ArrayList<T>>? {
        Logger2.tag(tag)
        Logger2.debug("do load more")
        // Paging needs items from a first load, so an empty list always returns null.
        if (items.isEmpty()) {
            Logger2.debug("can't load more now: array empty")
            return null
        }
        // The loading flag guards against rebinding rows firing overlapping page requests; it is
        // set on subscribe and cleared on every terminal path below.
        if (loading || noMore) {
            //if can't loadMore, do nothing
            Logger2.tag(tag)
            Logger2.debug("can't load more()")
            return null
        }
        // createPageObservable is called twice, here and below, so it should return an equivalent
        // source on each call.
        if (createPageObservable() == null) {
            return null
        }
        // loading turns true only on subscription, so an observable that is returned but never
        // subscribed does not block another call. After observeOn, the first doOnNext inserts rows
        // and the second clears loading and decides noMore, so onLoaded sees the new count before
        // noMore changes.
        return createPageObservable()!!
            .doOnSubscribe { loading = true }
            .observeOn(AndroidSchedulers.mainThread()) // guarantees UI updates
            .doOnNext { list: ArrayList<T> ->
                val positionStart = items.size
                // In reversed mode the page is flipped and put before existing items, so older
                // entries end up at the top and the range notified starts at 0.
                if (reversed) {
                    Collections.reverse(list)
                    items.addAll(0, list)
                    notifyItemRangeInserted(0, list.size)
                } else {
                    items.addAll(list)
                    notifyItemRangeInserted(positionStart, list.size)
                }
                // onLoaded receives the total item count, not the page size.
                loadMoreListener?.onLoaded(itemCount)
            }
            .doOnNext { array: ArrayList<T> ->
                loading = false

                // An empty page always ends paging; a short page ends it only once threshold is
                // set. With the default Int.MIN_VALUE no size is below it, so only an empty page
                // stops loading. E.g. threshold 20 and a page of 12 sets noMore.
                if (array.size == 0 || array.size < threshold) {
                    // Stays true until reset or a refresh sets it back, and each assignment
                    // notifies noMoreListener.
                    noMore = true
                    Logger2.info("isNoMore")
                }
            }
            .doOnError { e: Throwable ->
                loading = false
                // Only paging errors reach errorHandler; refresh errors go to that observable's
                // subscriber.
                errorHandler?.invoke(e)
            }
            .doFinally { loading = false }
            .doOnDispose { loading = false }
    }

    /** Clear the list and reset state */
    public fun reset() {
        // The removal is notified before clearing so the notified range covers the old size; the
        // insertion afterwards reports zero items.
        notifyItemRangeRemoved(0, itemCount)
        items.clear()
        // Clearing noMore also notifies noMoreListener with false.
        loading = false
        noMore = false
        notifyItemRangeInserted(0, itemCount)
    }

    /** Append single item and automatically notify insertion */
    public fun addItem(item: T) {
        // Reversed mode inserts at index 0, the same end that paged items go to; addItemReversed
        // uses the opposite end.
        if (reversed) {
            items.add(0, item)
            notifyItemInserted(0)
        } else {
            items.add(item)
            notifyItemInserted(itemCount - 1)
        }
    }

    /**
     * The stored RecyclerView is cleared again by destroy.
     */
    public override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }


    public override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Binds the item and starts loading the next page when the end of the list is near
     */
    public final override fun onBindViewHolder(holder: VH, position: Int) {
        // Binding always happens first; the check below only decides whether to start a load.
        bindItem(holder, position)
        // Reversed lists never page from here: their older items sit at the top, so nearing the
        // end of the list is no signal to load more.
        if (loading || noMore || reversed) {
            return
        }
        // Starts the next page once the bound row is within preloadCount of the end. E.g. 30 items
        // with preloadCount 5: binding position 24 gives 25 >= 25 and triggers loading.
        if (position + 1 >= itemCount - preloadCount) {
            // The lifecycle binding is created once, from the first row whose context is a
            // LifecycleOwner; without such a context the load runs unbound.
            if (lifecycleProvider == null && holder.itemView.context is LifecycleOwner) {
                lifecycleProvider = AndroidLifecycle.createLifecycleProvider(holder.itemView.context as LifecycleOwner)
            }

            // Null when loadMore's own guards refuse, in which case nothing is subscribed.
            val source = loadMore()
            source?.let {
                Logger2.tag(tag)
                Logger2.debug("loadMoreWithRx")
                var bound = it
                lifecycleProvider?.let { provider ->
                    Logger2.tag(tag)
                    Logger2.debug("loadMoreWithRx:bindToLifecycle")
                    // Ties the paging subscription to ON_DESTROY so a page arriving after the
                    // screen is gone does not touch the adapter.
                    bound = bound.compose(provider.bindUntilEvent<ArrayList<T>>(Lifecycle.Event.ON_DESTROY))
                }
                // onNext does nothing because the doOnNext steps have already updated the list,
                // and errors are logged here after errorHandler has seen them. The Disposable is
                // not kept, so the lifecycle binding is the only early stop.
                bound.subscribe({ }, { e ->
                    Logger2.error(e, "")
                })
            }
        }
    }
    /**
     * Returns a cold observable that does nothing until subscribed. It neither checks nor sets
     * loading, and clearFirst only chooses between range notifications and one full data set
     * change.
     */
    fun loadDataWithRefresh(
        swipeRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout? = null,
        clearFirst: kotlin.Boolean = true
    ): Observable<ArrayList<T>> {
        return createObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Runs on the subscribing thread, since observeOn moves only emissions, so the
                // spinner appears as soon as subscribe is called.
                swipeRefreshLayout?.isRefreshing = true
            }
            .doOnNext { tweets: ArrayList<T> ->
                val datas = tweets
                // A custom data handler takes over entirely: items are then left unchanged and the
                // adapter is not notified from here.
                val customHandler = customDataHandler
                if (customHandler != null) {
                    // noMore, the spinner and onLoaded below still run after the handler returns.
                    customHandler.invoke(tweets)
                } else if (reversed) {
                    if (clearFirst) {
                        // With clearFirst the removal and insertion are notified as ranges around
                        // the swap; otherwise one full data set change is sent.
                        notifyItemRangeRemoved(0, itemCount)
                        items.clear()
                        // The emitted list is reversed in place, e.g. [a, b, c] becomes items [c,
                        // b, a].
                        Collections.reverse(datas)
                        items.addAll(datas)
                        notifyItemRangeInserted(0, itemCount)
                    } else {
                        items.clear()
                        Collections.reverse(datas)
                        items.addAll(datas)
                        notifyDataSetChanged()
                    }
                } else {
                    if (clearFirst) {
                        notifyItemRangeRemoved(0, itemCount)
                        items.clear()
                        items.addAll(datas)
                        notifyItemRangeInserted(0, itemCount)
                    } else {
                        items.clear()
                        items.addAll(datas)
                        notifyDataSetChanged()
                    }
                }
                // Refresh decides noMore by the same rule as paging, and setting it notifies
                // noMoreListener even when the value is unchanged.
                noMore = tweets.size == 0 || tweets.size < threshold
                swipeRefreshLayout?.isRefreshing = false
                // Reports the total count, which after a custom handler is the unchanged list
                // size.
                loadMoreListener?.onLoaded(itemCount)
            }
            .doFinally {
                // Runs on error or dispose too, so the refresh spinner is never left spinning.
                swipeRefreshLayout?.isRefreshing = false
            }
    }


    /**
     * Inserts at the opposite end to addItem, which is the end shown as newest in a reversed list.
     */
    fun addItemReversed(item: T) {
        if (reversed) {
            items.add(item)
            notifyItemInserted(itemCount - 1)
        } else {
            items.add(0, item)
            notifyItemInserted(0)
        }
    }

    /**
     * 首次載入/下拉刷新 — 清空後載入第一頁
     */
    fun loadWithRefresh(swipeRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout?): Observable<ArrayList<T>> {
        // Nothing loads until the caller subscribes; the spinner shows at subscription.
        return loadDataWithRefresh(swipeRefreshLayout, true)
    }

    /**
     * 首次載入（由子類決定 API）
     */
    fun loadInitial(): Observable<ArrayList<T>> {
        // The same refresh with clearFirst, but with no spinner to drive.
        return loadDataWithRefresh(null, true)
    }
}
