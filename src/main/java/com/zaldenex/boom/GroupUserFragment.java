/*
 * Shows a list of members for a user id given at creation, in a one-column vertical list with
 * pull-to-refresh. newInstance stores the id in the arguments and onCreate reads it back.
 * onCreateView inflates the layout once and reuses it. onViewCreated then builds the adapter and
 * starts the first load. The adapter reports its row count back through onItemCountChanged, which
 * switches between the list and the empty placeholder.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import java.util.ArrayList;

import animator.CustomItemAnimator;

import app.list.BaseFragment;

import logging.Logger2;

public class GroupUserFragment extends BaseFragment implements MMMemberRecycleViewAdapter.ItemCountListener{

    public View rootView;

    public Context context;

    public String userId;
    public MMMemberRecycleViewAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public MMEmptyHolderView emptyView;
    public RecyclerView recyclerView;

    /**
     * The id goes through the arguments bundle so it is still there when the fragment is
     * recreated; onCreate reads it under the same key.
     */
    public static GroupUserFragment newInstance (String userId ){
        GroupUserFragment userFragment = new GroupUserFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_USER_ID", userId);
        userFragment.setArguments(args);

        Logger2.debug("dsfasf" + userId);
        return userFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        // Precondition: the fragment was created through newInstance, otherwise there are no
        // arguments to read from.
        userId = getArguments().getString("EXTRA_USER_ID");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and view lookups happen only on the first call; later calls return the same
        // rootView, so the child references stay valid.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_group_manage_user, container,false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            swipeRefresh = rootView.findViewById(R.id.swipRefreshLayout);

            emptyView = rootView.findViewById(R.id.mmEmptyHolderView);
        }
        // A reused rootView may still be attached to its previous container, and a view can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger2.debug("adfdsaf" + userId);
        // A new adapter is built each time the view is created, even though rootView is reused, so
        // it replaces any adapter set on the list before.
        adapter = new MMMemberRecycleViewAdapter(context, userId, 1);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new CustomItemAnimator());

        loadMembers();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMembers();
            }
        });
    }

    public void loadMembers(){
        // The listener is registered before the load starts, so the count callback also covers
        // this load's results.
        adapter.setItemCountListener(this);
        // Disposed when the fragment is destroyed; the success callback discards the returned
        // list.
        adapter.loadDataWithRefresh(swipeRefresh)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(GroupUserFragment::onMembersLoaded, GroupUserFragment::logError);
    }

    @Override
    public void onItemCountChanged(int itemCount) {
            // Zero rows hide the list and show the placeholder; any other count shows the list and
            // hides the placeholder.
            if (itemCount == 0){
                recyclerView.setVisibility(View.GONE);
                emptyView.setEmptyType(1);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.hideView();
            }
    }

    private static void logError(Throwable throwable) {
        Logger2.error(throwable, "");
    }

    private static void onMembersLoaded(ArrayList list) {
    }
}
