/*
 * Lists GroupSearchAdapter results in a single-column RecyclerView. search stores the keyword and
 * ignores blank input. Otherwise it registers this fragment as the adapter's count listener and
 * asks the adapter to refresh, handing it the refresh layout. A swipe-to-refresh repeats the last
 * stored keyword.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

import animator.CustomItemAnimator;

import app.list.BaseFragment;

/**
 * Group search page (the search screen's 圈圈 tab). It shows an empty state when the adapter
 * reports zero results.
 */
public class GroupManageUserFragment extends BaseFragment implements GroupSearchAdapter.ItemCountListener {


    public Context context;
    public View rootView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public GroupSearchAdapter userAdapter;

    public String keyword = "";
    public MMEmptyHolderView emptyView;

    @Override
    public void onCountChanged(int count) {
        // Any nonzero count shows the list again and hides the holder.
        if(count == 0){
            recyclerView.setVisibility(View.GONE);
            emptyView.setEmptyType(5);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.hideView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so that onViewCreated can build the adapter with it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is cached when the view is recreated, so the inflated views and the
        // lookups below are reused.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_group_manage_user,container,false);

            recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
            refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipRefreshLayout);
            emptyView = (MMEmptyHolderView)rootView.findViewById(R.id.mmEmptyHolderView);
        }

        ViewGroup parent = (ViewGroup)rootView.getParent();
        // A View can have only one parent, and adding one that still has a parent throws
        // IllegalStateException, so the cached root is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is built each time the view is created, seeded with the last stored
        // keyword.
        userAdapter = new GroupSearchAdapter(context,keyword);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(userAdapter);
        recyclerView.setItemAnimator(new CustomItemAnimator());

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search(keyword);
            }
        });
    }

    /**
     * Needs a non-null keyword and must run after onViewCreated, since it uses refreshLayout and
     * userAdapter. A blank keyword such as "  " only stops the refresh spinner and returns,
     * leaving the adapter's current results in place.
     */
    public void search(String keyword){

        this.keyword = keyword;

        if(keyword.trim().isEmpty()){
            refreshLayout.setRefreshing(false);
            return;
        }

        this.userAdapter.setCountListener(this);
        this.userAdapter.refreshSearch(keyword,this.refreshLayout);

    }

    public static GroupManageUserFragment newInstance() {
        return new GroupManageUserFragment();
    }
}
