/*
 * Loads a list tied to one post and shows it in a single-column RecyclerView with pull-to-refresh.
 * newInstance stores the post and an item type as arguments, and onCreate reads them back.
 * onViewCreated builds the RewardListAdapter loader from the post id and that type, wraps it in
 * BbBoxAdapterWrapper and starts the first load. Every load, first or pulled, goes through
 * loadData, whose subscription ends when the fragment is destroyed.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.model.MDPost;

import java.util.ArrayList;

import recycler.BbBoxAdapterWrapper;

import animator.CustomItemAnimator;

import app.list.BaseFragment;

import com.trello.rxlifecycle3.android.FragmentEvent;
import logging.Logger;

/**
 * Lists reward members for one post, loaded by RewardListAdapter and shown through a
 * BbBoxAdapterWrapper.
 */
public class MMPostRewardFragment extends  BaseFragment implements  MMMemberRecycleViewAdapter.MemberSelectListener{
    /**
     * Cached across view recreations: once inflated, the same root and its bound views are
     * returned by every later onCreateView.
     */
    public View rootView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public Context context;
    public RewardListAdapter loader;

    public BbBoxAdapterWrapper adapter;
    public MDPost post;
    public int itemType;

    /**
     * This is the factory shown that sets the arguments onCreate needs; creating the fragment
     * directly leaves getArguments null, and onCreate then fails.
     */
    public static MMPostRewardFragment newInstance(int itemType, MDPost post) {

        Bundle args = new Bundle();
        args.putSerializable("ARGS_POST_DATA", post);
        args.putInt("ARGS_ITEM_TYPE", itemType);
        MMPostRewardFragment fragment = new MMPostRewardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onMemberSelected(int id) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        post = (MDPost)getArguments().getSerializable("ARGS_POST_DATA");
        itemType = getArguments().getInt("ARGS_ITEM_TYPE");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and bind only on the first call, so the bound fields keep pointing at the cached
        // views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_manage_user, container, false);
            ButterKnife.bind(this,rootView);
        }
        // A reused root may still be attached to its previous container, and a view that has a
        // parent cannot be added elsewhere, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false);
        // Each view creation builds a fresh loader and wrapper, replacing the earlier ones even
        // when the cached root view is reused.
        loader = new RewardListAdapter(context,post.getId(),itemType);
        adapter = new BbBoxAdapterWrapper(loader);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());
        mRecyclerView.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mSwipeRefreshLayout.setEnabled(true);
        loadData();
    }



    /**
     * Hands the refresh layout to the loader and subscribes. Because the subscription is bound to
     * DESTROY, results arriving after destruction are dropped; lists go to onDataLoaded and
     * failures to onLoadError.
     */
    public void loadData() {
        loader
                .loadDataWithRefresh(mSwipeRefreshLayout)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(list -> onDataLoaded(list),
                        e -> onLoadError(e)
                );
    }

    public static void onDataLoaded(ArrayList list) throws Exception {
    }

    /**
     * Errors are only logged, with an empty message, and nothing else happens here.
     */
    public static void onLoadError(Throwable e) throws Exception {
        Logger.error(e, "");
    }
}
