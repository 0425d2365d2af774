package com.zaldenex.boom;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the last visible row comes within visibleThreshold rows of the end.
 * Subclasses report isLoading so the request is not repeated while one is running.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public abstract boolean isLoading();

    public int visibleThreshold = 5;
    public int lastVisibleItem, totalItemCount;
    public OnLoadMoreListener loadMoreListener;
    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager, OnLoadMoreListener loadMoreListener) {
        this.layoutManager = layoutManager;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        totalItemCount = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Example: 20 items, last visible 15, threshold 5 gives 20 <= 20, so a load fires. This
        // fires on every scroll event until isLoading turns true.
        if (!isLoading() && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }
}
