package com.cundong.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the cundong RecyclerViewUtils: header helpers for a RecyclerView whose adapter is
 * a HeaderAndFooterRecyclerViewAdapter (other adapters are left alone).
 */
public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    public static void setHeaderView(RecyclerView recyclerView, View header) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) adapter).addHeaderView(header);
        }
    }

    public static int getHeaderViewsCount(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            return ((HeaderAndFooterRecyclerViewAdapter) adapter).getHeaderViewsCount();
        }
        return 0;
    }
}
