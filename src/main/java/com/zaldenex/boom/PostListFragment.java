/*
 * Shows a pull-to-refresh list of items for one post, loaded by a RewardListAdapter built from the
 * post's id and an item type given at creation. newInstance stores both in the arguments and
 * onCreate reads them back. onCreateView inflates the layout once and reuses it. onViewCreated
 * wraps the loader in a BbBoxAdapterWrapper, sets up a one-column grid and starts the first load;
 * a refresh repeats that load through the same loader.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.model.MDPost;

import recycler.BbBoxAdapterWrapper;

import com.trello.rxlifecycle3.android.FragmentEvent;
import java.util.ArrayList;

import animator.CustomItemAnimator;

import app.list.BaseFragment;

import logging.Logger2;

public class PostListFragment extends BaseFragment implements MMMemberRecycleViewAdapter.ItemCountListener{
    public View rootView;
    public RecyclerView recyclerView;
    public BbBoxAdapterWrapper adapter;
    public SwipeRefreshLayout swipeRefresh;
    public RewardListAdapter dataLoader;
    public MDPost post;
    public int itemType ;
    public Context context;

    public static PostListFragment newInstance(int type, MDPost post){
        Bundle args = new Bundle();
        // putSerializable needs MDPost to be Serializable; onCreate reads the post back under the
        // same key.
        args.putSerializable("ARGS_POST_DATA", post);
        args.putInt("ARGS_ITEM_TYPE", type);

        PostListFragment fragment = new PostListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        post = (MDPost) getArguments().getSerializable("ARGS_POST_DATA");
        itemType = getArguments().getInt("ARGS_ITEM_TYPE");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and lookups happen only on the first call; later calls reuse rootView and its
        // child references.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_group_manage_user, container,false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            swipeRefresh = rootView.findViewById(R.id.swipRefreshLayout);
        }
        // A reused view can still be attached to its old container, and a view can have only one
        // parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final GridLayoutManager layoutManager = new GridLayoutManager(context,1, GridLayoutManager.VERTICAL, false);
        dataLoader = new RewardListAdapter(context, post.getId(), itemType);

        // The RecyclerView is given the wrapper, while loads go through dataLoader, the adapter
        // inside it.
        adapter = new BbBoxAdapterWrapper(dataLoader);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new CustomItemAnimator());
        recyclerView.setVisibility(View.VISIBLE);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMembers();
            }
        });
        // Pull-to-refresh is switched on explicitly, so pulling down calls loadMembers.
        swipeRefresh.setEnabled(true);

        loadMembers();

    }

    public void loadMembers(){
        // Bound to DESTROY, so a load still running when the fragment is destroyed is disposed;
        // the success callback discards the list.
        dataLoader.loadDataWithRefresh(swipeRefresh)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(PostListFragment::onMembersLoaded, PostListFragment::logError);
    }

    @Override
    public void onItemCountChanged(int itemCount) {
    }

    private static void logError(Throwable throwable) {
        Logger2.error(throwable, "");
    }

    private static void onMembersLoaded(ArrayList list) {
    }
}
