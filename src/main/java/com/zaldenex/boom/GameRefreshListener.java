/*
 * Holds the activity it was built with and forwards every pull-to-refresh gesture to its
 * refreshData.
 */
package com.zaldenex.boom;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh on the game list reloads it.
 */
class GameRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MMGameActivity activity;

    GameRefreshListener(MMGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshData();
    }
}
