/*
 * Shows a three-column grid of groups below a header that holds a horizontal strip of categories.
 * onCreateView builds everything once: it inflates and binds the root view, inflates the header,
 * then calls setupRecyclerView. That method creates the grid, wraps its adapter in
 * BbBoxAdapterWrapper, starts the first grid load and calls setupCategories. Pulling to refresh
 * reloads the categories and then the grid, and onResume reloads the grid each time the fragment
 * resumes. Category loads are disposed on DESTROY.
 */
package com.zaldenex.boom;

import recycler.BbBoxAdapterWrapper;
import recycler.RecyclerUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;

import animator.CustomItemAnimator;

import java.util.ArrayList;

import app.list.BaseFragment;

import logging.Logger;

public class MMGroupOriginalFragment extends BaseFragment {
    public View rootView;


    public View headerView;

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.swipRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;

    public BbBoxAdapterWrapper wrapperAdapter;
    public MMGroupOriginalRecyclerViewAdapter adapter;

    public GroupCategoryAdapter categoryAdapter;

    /**
     * Success handler for the first category load; it does nothing with the list.
     */
    private static void onItemsLoaded(ArrayList groupModelList) throws Exception {
    }

    /**
     * Errors from the first category load are only logged.
     */
    private static void onLoadError(Throwable t) throws Exception {
        Logger.error(t, "");
    }

    public final void setupRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header views take the whole row
                int headerCount = RecyclerUtil.headerCount(mRecyclerView);
                if (position < headerCount) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new MMGroupOriginalRecyclerViewAdapter(getActivity(), layoutManager);
        wrapperAdapter = new BbBoxAdapterWrapper(adapter);

        mRecyclerView.setAdapter(wrapperAdapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());

        // The first grid load starts here, before the header is attached and before the refresh
        // listener exists.
        adapter.refresh(mSwipeRefreshLayout);

        setupCategories();
    }

    public final void setupCategories() {
        // headerView must already be inflated; onCreateView inflates it before calling
        // setupRecyclerView, which calls this method.
        RecyclerView recyclerViewCategories = (RecyclerView) headerView.findViewById(R.id.recyclerView_category);
        // One row laid out horizontally, so the categories scroll sideways.
        recyclerViewCategories.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        categoryAdapter = new GroupCategoryAdapter(getActivity(), 1);
        recyclerViewCategories.setAdapter(categoryAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The grid refreshes only after the categories load. If the categories fail, the
                // error is logged, the spinner stops and the grid is not refreshed.
                categoryAdapter.loadDataWithRefresh(null)
                        .compose(bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY))
                        .subscribe(categories -> {
                            adapter.refresh(mSwipeRefreshLayout);
                        }, throwable -> {
                            Logger.error(throwable, "");
                            mSwipeRefreshLayout.setRefreshing(false);
                        });
            }
        });

        // This first category load runs on its own and does not trigger a grid refresh, unlike the
        // pull-to-refresh path.
        categoryAdapter.loadDataWithRefresh(null).compose(bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY)).subscribe(MMGroupOriginalFragment::onItemsLoaded, MMGroupOriginalFragment::onLoadError);

        RecyclerUtil.setHeaderView(mRecyclerView, headerView);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only once; later view creations return the same rootView with its adapters
        // and header already in place.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_original_group, container, false);
            ButterKnife.bind(this, rootView);
            headerView = inflater.inflate(R.layout.view_group_original_header, container, false);
            setupRecyclerView();
        }

        // A reused root view is detached from its old container, because a view can belong to only
        // one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreateView, so on first display the grid is requested twice: once in
        // setupRecyclerView and once here.
        adapter.refresh(mSwipeRefreshLayout);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
