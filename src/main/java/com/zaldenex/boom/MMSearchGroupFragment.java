/*
 * Shows group search results in a one-column list with pull-to-refresh and an empty-state
 * placeholder. onViewCreated builds the adapter and makes a refresh repeat the search. search
 * stores the keyword. Unless the keyword is blank, search asks the adapter to query groups and
 * hands it the refresh layout for its spinner. The adapter reports the result count through
 * onCountChanged, which switches between the list and the placeholder.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

import animator.CustomItemAnimator;

import app.list.BaseFragment;

public class MMSearchGroupFragment extends BaseFragment implements MMGroupSearchRecyclerViewAdapter.OnCountChangedListener {
    public Context activity;

    public View rootView;

    public MMGroupSearchRecyclerViewAdapter searchAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.mmEmptyHolderView)
    MMEmptyHolderView mmEmptyHolderView;

    /**
     * Holds the last keyword passed to search. It starts empty, so a refresh before any search
     * only stops the spinner.
     */
    public String keyword = "";

    public static MMSearchGroupFragment newInstance() {
        return new MMSearchGroupFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound only on the first call; later calls reuse the same
        // rootView and its bound fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_manage_user, container, false);
            ButterKnife.bind(this, rootView);
        }
        // Do not inflate the layout again.
        // Return the current rootView instead.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView may still sit in its earlier container, and adding a view that already
        // has a parent throws, so it is detached first.
        if (parent != null)
            parent.removeView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setup adapter
        this.searchAdapter = new MMGroupSearchRecyclerViewAdapter(this.activity, this.keyword);
        // A span count of one makes the staggered grid a single vertical column.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setAdapter(this.searchAdapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());

        // setup swipe refresh
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        search(keyword);
                    }
                }
        );
    }

    @Override
    public void onCountChanged(int count) {
        // Zero results hide the list and set the placeholder to empty type 5; any other count
        // shows the list and hides the placeholder.
        if (count == 0) {
            this.mRecyclerView.setVisibility(View.GONE);
            this.mmEmptyHolderView.setEmptyType(5);
        } else {
            this.mRecyclerView.setVisibility(View.VISIBLE);
            this.mmEmptyHolderView.hideView();
        }
    }

    public void search(String keyword) {
        this.keyword = keyword;

        // A blank or whitespace-only keyword sends no request and only stops the spinner.
        // onViewCreated must have run, because this uses both the adapter and the refresh layout.
        if (keyword.trim().isEmpty()) {
            this.mSwipeRefreshLayout.setRefreshing(false);
        } else {
            this.searchAdapter.setListener(this);
            this.searchAdapter.searchGroups(keyword, this.mSwipeRefreshLayout);
        }
    }

}
