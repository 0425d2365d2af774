/*
 * Base adapter for a paged list held in one ArrayList. Subclasses supply a first-page stream, a
 * next-page stream and the row binding; this class merges each emitted List into mArrayList and
 * sends the matching insert notifications. Binding a row near the end calls loadMore and
 * subscribes to it itself, keeping the subscription in pageDisposables, while callers subscribe to
 * loadDataWithRefresh on their own. The loading and noMore flags are shared by both paths and gate
 * further pages, and reversed makes both paths grow the list at the front. Every stream switches
 * to the main thread before the list is changed or notified.
 */
package app.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import logging.Logger2;

/**
 * 分頁的 RecyclerView Adapter：createObservable 載入第一頁，createPageObservable 載入下一頁，
 * 捲到接近最後 preloadCount 筆時自動載入下一頁。每一頁是一個 List。
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Given the total row count after each page or refresh is merged.
     */
    public interface LoadMoreListener {
        void onLoaded(int count);
    }

    /** 所有資料 */
    public ArrayList<Object> mArrayList = new ArrayList<>();

    /** 一頁少於這個數量就表示沒有下一頁 */
    public int threshold = Integer.MIN_VALUE;

    /** 距離最後幾筆時開始載入下一頁 */
    public int preloadCount = 5;

    /** 反向：新資料在最後，下一頁加在最前面 */
    public boolean reversed = false;

    /**
     * True from the moment a page stream is subscribed until its page is merged or the stream
     * ends. While true, no second page is requested.
     */
    public boolean loading = false;

    /**
     * Set by a short or empty page. Only a refresh's recount or reset clears it again.
     */
    public boolean noMore = false;

    private LoadMoreListener loadMoreListener;

    /** 載入下一頁失敗時呼叫 */
    private Consumer<Throwable> errorHandler;

    /**
     * Holds the page loads started during binding, so that destroy and detaching can dispose of
     * them.
     */
    private final CompositeDisposable pageDisposables = new CompositeDisposable();

    public abstract Observable createObservable();

    public abstract Observable createPageObservable();

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public ArrayList<Object> getItems() {
        return mArrayList;
    }

    public void setItems(ArrayList<Object> items) {
        mArrayList = items;
    }

    public boolean getReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setErrorHandler(Consumer<Throwable> errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
        // A reversed list keeps its older items at the top, so reaching the end loads nothing.
        if (loading || noMore || reversed) return;
        // Example: with 20 rows and preloadCount 5, binding position 14 starts a load, because 14
        // + 1 >= 20 - 5.
        if (position + 1 >= getItemCount() - preloadCount) {
            // loadMore returns null when the list is empty, a load is running, no more pages
            // exist, or the subclass gives no stream.
            Observable<?> page = loadMore();
            if (page != null) {
                // The page is already merged inside loadMore's map, so onNext has nothing left to
                // do. Errors go to errorHandler when one is set, and are always logged.
                pageDisposables.add(page.subscribe(list -> { }, e -> {
                    if (errorHandler != null) errorHandler.accept(e);
                    Logger2.error(e, "");
                }));
            }
        }
    }

    /**
     * 載入下一頁並加到最後（reversed 時加到最前面）；清單是空的、正在載入、沒有下一頁時回傳 null
     */
    public Observable<ArrayList<Object>> loadMore() {
        // Paging builds on a first page, so nothing is requested while the list is still empty.
        if (mArrayList.isEmpty() || loading || noMore) return null;
        Observable<?> source = createPageObservable();
        if (source == null) return null;
        // Subscribing sets loading at once, which happens inside onBindViewHolder. Binds that
        // follow therefore do not start a duplicate request.
        return source
                .doOnSubscribe(d -> loading = true)
                .observeOn(AndroidSchedulers.mainThread())
                .map(page -> {
                    // Each emission must be a List. Anything else throws here and reaches the
                    // subscriber as an error.
                    ArrayList<Object> list = new ArrayList<Object>((List<?>) page);
                    // Read before the add, so it is the index of the first new row.
                    int positionStart = mArrayList.size();
                    // A reversed page is flipped and placed in front. With [c,b,a] held, a page
                    // [d,e] becomes [e,d], and the list becomes [e,d,c,b,a].
                    if (reversed) {
                        Collections.reverse(list);
                        mArrayList.addAll(0, list);
                        notifyItemRangeInserted(0, list.size());
                    } else {
                        mArrayList.addAll(list);
                        notifyItemRangeInserted(positionStart, list.size());
                    }
                    loading = false;
                    // Example: with threshold 20, a page of 12 ends paging.
                    if (list.size() == 0 || list.size() < threshold) noMore = true;
                    if (loadMoreListener != null) loadMoreListener.onLoaded(getItemCount());
                    return list;
                })
                .doFinally(() -> loading = false);
    }

    /**
     * 重新載入第一頁，取代所有資料；swipeRefreshLayout 在載入時顯示刷新
     */
    public Observable<ArrayList<Object>> loadDataWithRefresh(SwipeRefreshLayout swipeRefreshLayout, boolean clearFirst) {
        // Without a first-page stream, an empty Observable is returned. It completes without
        // touching the list or the refresh indicator.
        Observable<?> source = createObservable();
        if (source == null) return Observable.empty();
        return source
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
                })
                .map(page -> {
                    ArrayList<Object> list = new ArrayList<Object>((List<?>) page);
                    // A reversed list keeps its first page flipped: [a,b,c] is held as [c,b,a],
                    // and later pages go in front of it.
                    if (reversed) Collections.reverse(list);
                    if (clearFirst) {
                        // Removal is announced with the old count before the list is cleared, then
                        // the new rows are announced as inserted. The other branch redraws
                        // everything with a single notifyDataSetChanged.
                        notifyItemRangeRemoved(0, getItemCount());
                        mArrayList.clear();
                        mArrayList.addAll(list);
                        notifyItemRangeInserted(0, getItemCount());
                    } else {
                        mArrayList.clear();
                        mArrayList.addAll(list);
                        notifyDataSetChanged();
                    }
                    // Recomputed rather than only set, so a refresh that returns a full page turns
                    // paging back on.
                    noMore = list.size() == 0 || list.size() < threshold;
                    if (loadMoreListener != null) loadMoreListener.onLoaded(getItemCount());
                    return list;
                })
                .doFinally(() -> {
                    // doFinally stops the indicator on success, error and disposal alike.
                    if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                });
    }

    /**
     * This overload, loadWithRefresh and loadDataDefault all clear first, announcing the removal
     * and then the insertion.
     */
    public Observable<ArrayList<Object>> loadDataWithRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        return loadDataWithRefresh(swipeRefreshLayout, true);
    }

    /** 首次載入或下拉刷新 */
    public Observable<ArrayList<Object>> loadWithRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        return loadDataWithRefresh(swipeRefreshLayout, true);
    }

    /** 首次載入：取代所有資料，swipeRefreshLayout 在載入時顯示刷新 */
    public Observable<ArrayList<Object>> loadDataDefault(SwipeRefreshLayout swipeRefreshLayout) {
        return loadDataWithRefresh(swipeRefreshLayout, true);
    }

    /**
     * Static form that runs the given adapter's loadDataDefault.
     */
    public static Observable<ArrayList<Object>> loadDataDefault(LoadMoreAdapter adapter, SwipeRefreshLayout swipeRefreshLayout) {
        return adapter.loadDataDefault(swipeRefreshLayout);
    }

    /** 加一筆到最後（reversed 時加到最前面） */
    public void addItem(Object item) {
        if (reversed) {
            mArrayList.add(0, item);
            notifyItemInserted(0);
        } else {
            mArrayList.add(item);
            // After the add, the new row is last, at getItemCount() - 1.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /** 加一筆到 addItem 的另一端（不是 reversed 時加到最前面） */
    public void addItemReversed(Object item) {
        if (reversed) {
            mArrayList.add(item);
            notifyItemInserted(getItemCount() - 1);
        } else {
            mArrayList.add(0, item);
            notifyItemInserted(0);
        }
    }

    /** 清空資料並重設狀態 */
    public void reset() {
        // Notified before the clear, while getItemCount still returns the old size.
        notifyItemRangeRemoved(0, getItemCount());
        mArrayList.clear();
        // The flags are reset so that the next first page can be paged again.
        loading = false;
        noMore = false;
    }

    /** 停止載入中的下一頁 */
    public void destroy() {
        // clear, unlike dispose, leaves the container usable for later page loads.
        pageDisposables.clear();
        loadMoreListener = null;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Page loads in flight stop once the list leaves its RecyclerView. Later binds can start
        // new ones.
        pageDisposables.clear();
    }
}
