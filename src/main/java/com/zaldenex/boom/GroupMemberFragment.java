/*
 * Shows the members of one group in a single-column list and searches them by keyword. The group
 * id travels through the fragment arguments from newInstance to onCreate. onCreateView builds the
 * view once and reuses it, and onViewCreated attaches a fresh member adapter. A search starts from
 * searchMembers or from a pull to refresh, which repeats the last keyword. The adapter reports the
 * result size back through onItemCountChanged, which switches between the list and the empty
 * placeholder.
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

import app.list.BaseFragment;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

public class GroupMemberFragment extends BaseFragment implements MMMemberRecycleViewAdapter.ItemCountListener {
    public Context context;
    public View rootView;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public MMEmptyHolderView emptyView;
    public MMMemberRecycleViewAdapter adapter;
    public Integer groupId;
    public String keyword = "";

    /**
     * groupId must be non-null, since putInt unboxes it.
     */
    public static GroupMemberFragment newInstance(Integer groupId) {
        GroupMemberFragment fragment = new GroupMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_GROUP_ID", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemCountChanged(int dataCount) {
        // Zero results hide the list and show the placeholder with empty type 5; any other count
        // reverses that.
        if (dataCount == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setEmptyType(5);
        }
        else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.hideView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupId = getArguments().getInt("EXTRA_GROUP_ID");
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and its child views looked up only on the first call; later calls
        // reuse the cached view and references.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_manage_user, container, false);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipRefreshLayout);
            emptyView  = (MMEmptyHolderView)rootView.findViewById(R.id.mmEmptyHolderView);
        }

        // A reused view may still be attached to its old parent, and detaching it avoids the
        // exception Android throws when a view that already has a parent is added again.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();

        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter with an empty keyword is built each time the view is created, even when
        // the cached root view is reused.
        adapter = new MMMemberRecycleViewAdapter(getActivity(), groupId, "");
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchMembers(keyword);
            }
        });
    }

    public void searchMembers(String keyword) {
        this.keyword = keyword;

        // A blank or whitespace-only keyword only stops the refresh spinner, but it is still
        // stored, so a later pull to refresh is blank too.
        if (this.keyword.trim().isEmpty()) {
            refreshLayout.setRefreshing(false);

            return;
        }

        adapter.setItemCountListener(this);
        adapter.refresh(this.keyword, refreshLayout);
    }
}
