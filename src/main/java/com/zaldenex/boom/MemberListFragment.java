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
import com.zaldenex.boom.model.MDEGroupStatus;
import com.zaldenex.boom.model.MDGroup;

import com.trello.rxlifecycle3.android.FragmentEvent;
import java.util.ArrayList;

import animator.CustomItemAnimator;

import app.list.BaseFragment;

import logging.Logger;

/**
 * One member list for a single group status, filled from the adapter and refreshed by swipe.
 */
public class MemberListFragment extends BaseFragment implements MMMemberRecycleViewAdapter.ItemCountListener {
    public View rootView;
    public Context context;

    public MMMemberRecycleViewAdapter memberAdapter;
    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefreshLayout;
    public MDEGroupStatus status;
    public MDGroup group;

    // Factory

    public static MemberListFragment newInstance(MDEGroupStatus status, MDGroup group) {
        Bundle args = new Bundle();
        args.putSerializable("ARGS_MEMBER_STATUS", status);
        args.putSerializable("ARGS_GROUP_DATA", group);
        MemberListFragment fragment = new MemberListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Implements of MemberChangeListener

    @Override
    public void onItemCountChanged(int itemCount) {
        // The list is hidden when it is empty so the layout behind it shows.
        if (itemCount == 0) {
            recyclerView.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    // Load Funcs

    public final void loadMembers() {
        // The subscription ends at DESTROY, so results arriving after the fragment is gone are
        // dropped.
        memberAdapter.loadDataWithRefresh(swipeRefreshLayout)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(MemberListFragment::onMembersLoaded,
                        MemberListFragment::logError);
    }

    // Logic Funcs

    public static void reload(MemberListFragment fragment) {
        fragment.loadMembers();
    }

    /**
     * The loaded list is ignored here; the adapter holds and shows the data itself.
     */
    public static void onMembersLoaded(ArrayList users) {
    }

    public static void logError(Throwable throwable) {
        Logger.error(throwable, "");
    }

    public void search(String searchItem) {
        memberAdapter.refresh(searchItem, swipeRefreshLayout);
    }

    // Override Method

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        Bundle arg = getArguments();
        // Arguments must come from newInstance; without them getArguments returns null and this
        // throws.
        status = (MDEGroupStatus) arg.getSerializable("ARGS_MEMBER_STATUS");
        group = (MDGroup) arg.getSerializable("ARGS_GROUP_DATA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated once and reused; the adapter below is still created again on every
        // onViewCreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_manage_user, container, false);
            recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipRefreshLayout);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        memberAdapter = MMMemberRecycleViewAdapter.createStatusAdapter(getActivity(), status, group);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(memberAdapter);
        recyclerView.setItemAnimator(new CustomItemAnimator());

        // The load starts before the change listener is attached, so a count change reported
        // before line 374 does not reach onItemCountChanged.
        loadMembers();

        memberAdapter.setItemCountListener(this);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            reload(this);
        });
    }
}
