/*
 * Shows a single-column hashtag list in one of two modes, chosen by the factory used. One mode
 * lists a user's tags, loaded at once and again on pull to refresh. The other is a search list
 * that loads only when setKeyword gets a non-blank keyword. onCreate reads both arguments, and
 * onViewCreated picks the mode by whether the user id is present. In either mode the adapter
 * reports its row count through onCount, which swaps the list for the empty placeholder with a
 * different empty type per mode.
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

import animator.CustomItemAnimator;

import app.list.BaseFragment;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import java.util.ArrayList;

import logging.Logger2;

public class TagListFragment extends BaseFragment implements HashtagAdapter.OnCountListener {
    public Context context;
    public View rootView;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public HashtagAdapter adapter;
    public Integer groupId;
    public MMEmptyHolderView emptyView;
    public String userId;
    public String lastKeyword = "";

    /**
     * groupId must be non-null, since putInt unboxes it; no user id is stored, which selects
     * search mode.
     */
    public static TagListFragment newInstanceByGroup(Integer groupId) {
        TagListFragment fragment = new TagListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_GROUP_ID", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Storing a user id selects the user tag mode; the group id then reads back as 0.
     */
    public static TagListFragment newInstanceByUser(String userId) {
        TagListFragment fragment = new TagListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_USER_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();

        // Missing arguments read back as 0 for the group id and null for the user id.
        groupId = getArguments().getInt("EXTRA_GROUP_ID");
        userId = getArguments().getString("EXTRA_USER_ID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_manage_user, container, false);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipRefreshLayout);
            emptyView  = (MMEmptyHolderView)rootView.findViewById(R.id.mmEmptyHolderView);
        }

        // Detaching the cached view from any leftover parent lets Android accept it again as the
        // new fragment view.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(userId != null)
            setupUserList();
        else
            setupSearchList();
    }

    /**
     * The load is disposed when the fragment is destroyed; the count listener is registered after
     * the request has started.
     */
    public void loadUsers() {
        adapter.loadDataDefault(refreshLayout)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(data ->
                        onUsersLoaded(data), e -> onLoadError(e));

        adapter.setOnCountListener(this);
    }

    public static void onUsersLoaded(@io.reactivex.annotations.NonNull ArrayList data) {}

    public static void onLoadError(@io.reactivex.annotations.NonNull Throwable e) {
        Logger2.log(e, e.getMessage());
    }

    public final void setupUserList() {
        adapter = new HashtagAdapter(context, groupId,userId);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new CustomItemAnimator());

        // User mode fetches right away, while search mode below waits for a keyword.
        loadUsers();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUsers();
            }
        });
    }

    public final void setupSearchList() {
        adapter = new HashtagAdapter(context, groupId,userId);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new CustomItemAnimator());

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh repeats the last keyword; while that keyword is blank,
                // setKeyword only stops the spinner.
                setKeyword(lastKeyword);
            }
        });
    }

    /**
     * The keyword is stored even when it is blank, and a blank keyword sends no search.
     */
    public void setKeyword(String keyword) {
        lastKeyword = keyword;
        if (keyword.trim().isEmpty()) {
            refreshLayout.setRefreshing(false);
            return;
        }

        adapter.setOnCountListener(this);
        adapter.search(keyword, refreshLayout, false);
    }

    @Override
    public void onCount(int count) {
        // Empty type 10 is used for a user's tags and 5 for search results; a non-zero count shows
        // the list and hides the placeholder.
        if(userId != null) {
            if (count == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setEmptyType(10);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.hideView();
            }
        }else{
            if (count == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setEmptyType(5);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.hideView();
            }
        }
    }
}
