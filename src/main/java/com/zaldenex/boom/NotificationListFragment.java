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

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import java.util.ArrayList;

import animator.CustomItemAnimator;

import app.list.BaseFragment;

import logging.Logger;

/**
 * A notification list whose listType picks the feed; the first load waits until the page becomes
 * primary.
 */
public class NotificationListFragment extends BaseFragment {
    public View rootView;
    public Context context;


    public MMNotificationRecyclerViewAdapter adapter;
    public RecyclerView recyclerView;
    public MMEmptyHolderView emptyView;
    public boolean loaded = false;
    public int listType = 0;

    public SwipeRefreshLayout swipeRefreshLayout;

    // Factory

    public static NotificationListFragment newInstance(int listType) {
        NotificationListFragment fragment = new NotificationListFragment();
        Bundle args = new Bundle();
        args.putInt("ARGS_LIST_TYPE", listType);
        fragment.setArguments(args);
        return fragment;
    }

    // Load Method

    public final void loadNotifications() {
        // Results arriving after DESTROY are dropped by the lifecycle binding.
        adapter.loadWithRefresh(swipeRefreshLayout)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(NotificationListFragment::onNotificationsLoaded,
                        NotificationListFragment::logError);
    }

    // Logic Method

    public static void onNotificationsLoaded(ArrayList users) {
    }

    /**
     * Loads once per fragment unless forced; loaded becomes true even when nothing loads, so later
     * calls skip.
     */
    public void loadNotificationsIfNeeded(boolean forced) {
        if (!loaded || forced) {
            loadNotifications();
        }

        loaded = true;
    }

    public static void reload(NotificationListFragment fragment) {
        fragment.loadNotifications();
    }

    public static void logError(Throwable throwable) {
        Logger.error(throwable, "");
    }

    // Override Method

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        Bundle arg = getArguments();
        // Fails when the fragment was built without newInstance, because the arguments are then
        // null.
        listType = arg.getInt("ARGS_LIST_TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Adapter and refresh listener are set up only on the first inflate, since the view is
        // kept.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_manage_user, container, false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            swipeRefreshLayout = rootView.findViewById(R.id.swipRefreshLayout);
            emptyView = rootView.findViewById(R.id.mmEmptyHolderView);

            adapter = new MMNotificationRecyclerViewAdapter(getActivity(), listType);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new CustomItemAnimator());
            recyclerView.setVisibility(View.VISIBLE);

            swipeRefreshLayout.setOnRefreshListener(() -> {
                reload(this);
                // A manual refresh also counts as loaded, so becoming primary later does not load
                // again.
                loaded = true;
            });
        }

        // The kept view may still belong to an old parent and must be detached before reuse.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
