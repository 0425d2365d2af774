/*
 * Shows a game list in a one-column vertical grid, with pull-to-refresh and an up arrow in the
 * toolbar. onCreate inflates the layout and lets ButterKnife fill the annotated views. It then
 * wires the GameListAdapter, the refresh listener and the navigation listener, and loads the list
 * at once through refreshData. refreshData starts the adapter's load and hands it the
 * SwipeRefreshLayout; the list that the load emits is not used here.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.orhanobut.logger.Logger;
import app.network.BaseActivity;

import animator.CustomItemAnimator;
import logging.Logger2;

public class MMGameActivity extends BaseActivity
{
    Context mContext = this;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    GameListAdapter adapter;

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, MMGameActivity.class));
    }

    /**
     * The image import and capture callbacks are left empty, because this screen handles no
     * images.
     */
    @Override
    public void onImageImported(Uri uri) {}

    @Override
    public void onImageCaptured(Uri uri) {}

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmgame);
        // The annotated views stay null until this call, so it must come before any line below
        // that uses them.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
        adapter = new GameListAdapter(mContext);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());
        mSwipeRefreshLayout.setOnRefreshListener(new GameRefreshListener(this));
        mSwipeRefreshLayout.setEnabled(true);

        mToolbar.setNavigationOnClickListener(new GameNavigationClickListener(this));

        Logger.d("歡迎來到遊樂場");

        refreshData();
    }

    void refreshData()
    {
        // Subscribing is what starts the load. Errors go to Logger2 with an empty message instead
        // of reaching the default Rx error handler.
        adapter.loadWithRefresh(mSwipeRefreshLayout).subscribe(list -> { }, e -> Logger2.error(e, ""));
    }
}
