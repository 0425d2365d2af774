/*
 * Shows the user's money history as a vertical list with pull to refresh. onCreate sets up the
 * RecyclerView with a MoneyHistoryAdapter2, hides the floating button and starts the first load,
 * and each swipe runs the same loadHistory. loadHistory subscribes to the stream returned by the
 * adapter's loadDataWithRefresh, which is handed the refresh layout. The subscription is tied to
 * the activity lifecycle, and its errors go to the logger.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zaldenex.boom.api.BaseRewardActivity;

import animator.CustomItemAnimator;
import com.trello.rxlifecycle3.android.ActivityEvent;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import logging.Logger2;

public class MMBankHistoryActivity extends BaseRewardActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.fab)
    FloatingActionButton mFAB;

    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Kept for passing this activity as a Context.
     */
    public Context context = this;

    /**
     * Created in onCreate before the first loadHistory call, which needs it.
     */
    public MoneyHistoryAdapter2 adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MMBankHistoryActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_history);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A grid with one span lays the items out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false);

        adapter = new MoneyHistoryAdapter2(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());
        // Pulling to refresh reruns the whole load through the adapter.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistory();
            }
        });
        mSwipeRefreshLayout.setEnabled(true);

        // The floating button is part of the layout but stays hidden on this screen.
        mFAB.hide();

        loadHistory();
    }

    /**
     * Subscribes to the adapter's load stream, which receives the refresh layout.
     * bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a late
     * result does not reach it. Each call starts a new subscription.
     */
    public void loadHistory() {
        adapter
                .loadDataWithRefresh(mSwipeRefreshLayout)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(final ArrayList historyList) throws Exception {
                        showHistory(historyList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        logError(throwable);
                    }
                });
    }

    public static void showHistory(final ArrayList historyList) {
    }

    /**
     * Uses no activity state, so it is static and callable from the anonymous consumer.
     */
    public static void logError(final Throwable throwable) {
        Logger2.error(throwable, "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
