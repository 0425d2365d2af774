/*
 * Shows the members of one group in a single-column list that can be pulled to refresh and
 * filtered by keyword. newInstance packs the member status and the group into the arguments
 * bundle, onCreate unpacks them, and onViewCreated hands both to a new MMMemberRecycleViewAdapter
 * that does the loading. The list is hidden whenever the adapter reports zero items, and each load
 * is disposed when the fragment is destroyed.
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
import com.zaldenex.boom.model.MDEGroupStatus;
import com.zaldenex.boom.model.MDGroup;

import animator.CustomItemAnimator;

import com.trello.rxlifecycle3.android.FragmentEvent;

import app.list.BaseFragment;

import logging.Logger;

public class MMGroupManageMemberFragment extends BaseFragment implements MMMemberRecycleViewAdapter.ItemCountListener {

    private static final String ARGS_MEMBER_STATUS = "ARGS_MEMBER_STATUS";
    private static final String ARGS_GROUP_DATA = "ARGS_GROUP_DATA";
    public MDEGroupStatus memberStatus;
    public MDGroup group;

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.swipRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;

    public MMMemberRecycleViewAdapter memberAdapter;

    public Context context;

    public View rootView;

    /**
     * Both values travel as Serializable entries in the arguments bundle, which Android keeps when
     * it recreates the fragment, so onCreate can read them back without constructor parameters.
     */
    public static MMGroupManageMemberFragment newInstance(MDEGroupStatus status, MDGroup group) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_MEMBER_STATUS, status);
        bundle.putSerializable(ARGS_GROUP_DATA, group);

        MMGroupManageMemberFragment fragment = new MMGroupManageMemberFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onItemCountChanged(int count) {
        // A count of zero hides the list entirely with GONE, and any positive count shows it
        // again.
        if (count == 0) {
            mRecyclerView.setVisibility(View.GONE);
        }
        else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public final void loadMembers() {
        // The emitted member list is ignored because the adapter fills itself, and errors are only
        // logged. The subscription is bound to DESTROY, so a load still running at that point is
        // disposed.
        memberAdapter.loadDataWithRefresh(mSwipeRefreshLayout)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(membersModelList -> {
        }, throwable -> Logger.error(throwable, ""));
    }

    /**
     * memberAdapter is assigned only in onViewCreated, so this must not be called before the view
     * has been created.
     */
    public void filterMembers(String keyword) {
        memberAdapter.refresh(keyword, mSwipeRefreshLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Reads the bundle written by newInstance; a fragment created without it has null
        // arguments, and this line throws.
        memberStatus = (MDEGroupStatus) getArguments().getSerializable(ARGS_MEMBER_STATUS);
        group = (MDGroup) getArguments().getSerializable(ARGS_GROUP_DATA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and bound only once and is reused if the fragment's view is created
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_manage_user, container, false);
            ButterKnife.bind(this, rootView);
        }

        // A reused view may still be attached to its previous container, and a view can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is built each time the view is created, from the status and group read in
        // onCreate.
        memberAdapter = MMMemberRecycleViewAdapter.newInstance(getActivity(), memberStatus, group);
        // One span in the vertical direction gives a plain single-column list.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(memberAdapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());

        loadMembers();
        memberAdapter.setItemCountListener(this);

        // Pull-to-refresh runs the same load as the first display.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadMembers();
            }
        });
    }
}
