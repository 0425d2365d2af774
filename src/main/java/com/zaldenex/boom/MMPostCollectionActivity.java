/*
 * Shows the post collection list from PostListAdapter.FACTORY.newCollectionList in a
 * pull-to-refresh RecyclerView. onCreate sets up a single-column grid, hides the floating button
 * and starts the first load. loadPosts hands the refresh layout to the adapter's load and keeps
 * the subscription until the activity is destroyed. Pulling to refresh calls loadPosts again.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;

import animator.CustomItemAnimator;

import com.trello.rxlifecycle3.android.ActivityEvent;
import logging.Logger2;

public class MMPostCollectionActivity extends BaseRewardActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fab)
    FloatingActionButton mFAB;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public Context context = MMPostCollectionActivity.this;

    public RecyclerView.LayoutManager layoutManager;
    public PostListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_collection);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A span count of 1 with vertical orientation lays the items out as a plain one-column
        // list.
        layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);

        adapter = PostListAdapter.FACTORY.newCollectionList(context);
        adapter.setShowLevel(false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPosts();
            }
        });
        mSwipeRefreshLayout.setEnabled(true);

        // The button is hidden here and gets no click listener.
        mFAB.hide();

        // loadPosts is called after the refresh listener and adapter are set, so the first load
        // uses the same path as a pull to refresh.
        loadPosts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This rebinds every row whenever the screen comes back to the foreground, without calling
        // loadPosts.
        adapter.notifyDataSetChanged();
    }

    public static Intent createIntent(Context context)
    {
        return new Intent(context, MMPostCollectionActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    public void loadPosts()
    {
        // The load is given the refresh layout; the subscription ends at DESTROY so results are
        // not delivered to a destroyed activity.
        adapter.loadDataWithRefresh(mSwipeRefreshLayout)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(MMPostCollectionActivity::onPostsLoaded, MMPostCollectionActivity::onError3);
    }

    public static void onError3(Throwable throwable) {
        Logger2.logError(throwable, "");
    }

    /**
     * The loaded list is not used here. Errors go to onError3 and are logged with an empty
     * message.
     */
    public static void onPostsLoaded(ArrayList posts)
    {

    }
}
