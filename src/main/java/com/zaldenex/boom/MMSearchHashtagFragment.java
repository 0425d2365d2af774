/*
 * Lists hashtags in one of two modes chosen by its arguments: for a user or for a group. In user
 * mode the list loads at once and pull-to-refresh reloads it. In group mode nothing loads until
 * search runs, and a refresh repeats the last search. Both modes build the same adapter from the
 * group id and user id. The adapter reports item counts through updateEmptyView, which switches
 * between the list and the placeholder.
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

import java.util.ArrayList;

import com.trello.rxlifecycle3.android.FragmentEvent;
import app.list.BaseFragment;

import logging.Logger;

public class MMSearchHashtagFragment extends BaseFragment implements MMHashtagRecyclerViewAdapter.OnHashtagActionListener {
    public Context activity;

    public View rootView;

    public MMHashtagRecyclerViewAdapter hashtagAdapter;

    /**
     * getInt returns 0 when the key is absent, so in user mode this holds 0 rather than null.
     */
    public Integer groupId;

    /**
     * This is null when the fragment comes from newInstanceForGroup, and that null is what selects
     * group mode.
     */
    public String userId;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.mmEmptyHolderView)
    MMEmptyHolderView mmEmptyHolderView;

    public String keyword = "";

    /**
     * Each factory stores only one of the two keys, which is how onCreate and onViewCreated later
     * tell the modes apart.
     */
    public static MMSearchHashtagFragment newInstanceForUser(String userId) {
        MMSearchHashtagFragment fragment = new MMSearchHashtagFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_USER_ID", userId);
        fragment.setArguments(args);
        return fragment;
    }

    public static MMSearchHashtagFragment newInstanceForGroup(Integer groupId) {
        MMSearchHashtagFragment fragment = new MMSearchHashtagFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_GROUP_ID", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = getActivity();

        // getArguments is used without a null check, so the fragment must be created through one
        // of the factories.
        this.groupId = getArguments().getInt("EXTRA_GROUP_ID");
        this.userId = getArguments().getString("EXTRA_USER_ID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_manage_user, container, false);
            ButterKnife.bind(this, rootView);
        }
        // Do not inflate the layout again.
        // Return the current rootView instead.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // The cached rootView is detached from its old parent, because a view that already has a
        // parent cannot be added to a new container.
        if (parent != null)
            parent.removeView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The mode depends on userId alone; groupId is not checked here.
        if (this.userId != null) {
            this.setUpUserList();
        } else {
            this.setUpGroupList();
        }
    }

    @Override
    public void updateEmptyView(int count) {
        // An empty result shows placeholder type 10 in user mode and type 5 in group mode. In both
        // modes a non-zero count shows the list and hides the placeholder.
        if (this.userId != null) {
            if (count == 0) {
                this.mRecyclerView.setVisibility(View.GONE);
                this.mmEmptyHolderView.setEmptyType(10);
            } else {
                this.mRecyclerView.setVisibility(View.VISIBLE);
                this.mmEmptyHolderView.hideView();
            }
        } else {
            if (count == 0) {
                this.mRecyclerView.setVisibility(View.GONE);
                this.mmEmptyHolderView.setEmptyType(5);
            } else {
                this.mRecyclerView.setVisibility(View.VISIBLE);
                this.mmEmptyHolderView.hideView();
            }
        }
    }

    public void search(String keyword) {
        this.keyword = keyword;

        // A whitespace-only keyword sends no request and only stops the spinner. setUpUserList or
        // setUpGroupList must have built hashtagAdapter first.
        if (keyword.trim().isEmpty()) {
            this.mSwipeRefreshLayout.setRefreshing(false);
        } else {
            this.hashtagAdapter.setListener(this);
            this.hashtagAdapter.searchHashtags(keyword, this.mSwipeRefreshLayout, false);
        }
    }

    public final void setUpUserList() {
        // setup adapter
        this.hashtagAdapter = new MMHashtagRecyclerViewAdapter(this.activity, this.groupId, this.userId);
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setAdapter(this.hashtagAdapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());

        // The first load starts right away, so the user list fills without any search.
        loadData();

        // setup swipe refresh
        this.mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData();
                    }
                }
        );
    }

    public void loadData() {
        // bindUntilEvent(DESTROY) disposes the subscription when the fragment is destroyed, so a
        // late response never reaches it; failures go to onError.
        this.hashtagAdapter
                .loadHashtags(mSwipeRefreshLayout)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(
                        response -> MMSearchHashtagFragment.onSuccess(response),
                        e -> MMSearchHashtagFragment.onError(e)
                );
        this.hashtagAdapter.setListener(this);
    }

    public static void onSuccess(ArrayList response) throws Exception {
    }

    /**
     * Logs the throwable with its message; this handler shows nothing to the user.
     */
    public static void onError(Throwable throwable) throws Exception {
        Logger.error(throwable, throwable.getMessage());
    }

    /**
     * Unlike setUpUserList, this starts no request, so the list stays empty until search runs with
     * a non-blank keyword.
     */
    public final void setUpGroupList() {
        // setup adapter
        this.hashtagAdapter = new MMHashtagRecyclerViewAdapter(this.activity, this.groupId, this.userId);
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setAdapter(this.hashtagAdapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());

        // setup swipe refresh
        this.mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        search(keyword);
                    }
                }
        );
    }

}
