/*
 * Shows a three-column grid of group categories and lets the user pick one before creating a
 * group. onCreate binds the views, reads the use type from the launching intent, and feeds adapter
 * clicks into selectedCategory. It also wires pull-to-refresh to loadCategories and runs one load
 * straight away. The "next" menu action only moves on once a category has been tapped. It then
 * passes that category and the use type to MMGroupCreateActivity and finishes this screen.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import animator.CustomItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.material.snackbar.Snackbar;
import com.zaldenex.boom.api.BaseRewardActivity;

import java.util.ArrayList;

import com.trello.rxlifecycle3.android.ActivityEvent;
import logging.Logger2;

public class MMGroupCategoryActivity extends BaseRewardActivity {

    /**
     * Holds the activity itself, so the layout manager and adapter built in onCreate get this
     * activity as their Context.
     */
    public Context context = this;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Taken from the "EXTRA_USE_TYPE" extra, 0 when absent, and forwarded unchanged to the
     * creation screen.
     */
    public int categoryType;
    /**
     * -1 marks "nothing tapped yet"; onOptionsItemSelected refuses to continue while it is still
     * -1.
     */
    public int selectedCategory = -1;
    public GroupCategoryAdapter adapter;
    public MenuItem nextMenuItem;

    /**
     * Writes the type under the same key onCreate reads, so start and createIntent are the ways to
     * launch with a type.
     */
    public static Intent createIntent(Context context, int categoryType) {
        Intent intent = new Intent(context, MMGroupCategoryActivity.class);
        intent.putExtra("EXTRA_USE_TYPE", categoryType);
        return intent;
    }

    public static void start(Context context, int categoryType) {
        Intent intent = createIntent(context, categoryType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmgroup_category);
        // Must run before any bound field is touched, because setSupportActionBar and the
        // RecyclerView setup below dereference them.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.categoryType = getIntent().getIntExtra("EXTRA_USE_TYPE", 0);
        GridLayoutManager layoutManager =
                new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        adapter = new GroupCategoryAdapter(context, 0);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());
        // Each tap overwrites the previous choice; the value survives later refreshes because
        // nothing resets it.
        adapter.setOnCategoryClickListener(new GroupCategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int categoryId) {
                selectedCategory = categoryId;
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories();
            }
        });
        mSwipeRefreshLayout.setEnabled(true);
        // First load runs without waiting for a pull gesture; later loads come only from
        // onRefresh.
        loadCategories();
    }

    public void loadCategories() {
        // The refresh layout is handed to the adapter's loader, and bindUntilEvent(DESTROY) drops
        // the subscription when the activity is destroyed, so neither callback runs afterwards.
        adapter.loadDataWithRefresh(mSwipeRefreshLayout).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(diagramList -> {
                            onCategoriesLoaded(diagramList);
                        },
                        throwable -> {
                            onLoadError(throwable);
                        });
    }

    public static void onCategoriesLoaded(ArrayList categories) {
    }

    public static void onLoadError(Throwable throwable) {
        Logger2.logError(throwable, "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_category, menu);
        this.nextMenuItem = menu.findItem(R.id.menu_next);
        // The up arrow simply closes this screen; no category is passed back.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_next) {
            // Example: opening the screen and pressing next without tapping a cell leaves
            // selectedCategory at -1, so only the Snackbar shows and the screen stays.
            if( selectedCategory == -1) {
                Snackbar.make(mCoordinatorLayout,R.string.create_group_info_category_not_complete, Snackbar.LENGTH_LONG).show();
            }
            else {
                MMGroupCreateActivity.startCreate(selectedCategory, categoryType, this);
                // Finishing here means the creation screen's own back navigation recreates this
                // screen rather than returning to it.
                finish();
            }
            return true;
        }
        return false;
    }
}
