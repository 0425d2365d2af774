/*
 * Searches the members of one group and shows matches in a single-column list with pull-to-refresh
 * and an empty placeholder. The group id comes from newInstance's arguments and is read in
 * onCreate. onViewCreated builds the adapter from that id with an empty starting keyword. search
 * stores the keyword and, unless it is blank, asks the adapter for matching members and hands over
 * the refresh layout. The adapter reports counts back through updateEmptyView.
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

import app.list.BaseFragment;

public class MMSearchMemberFragment extends BaseFragment implements MMMemberRecycleViewAdapter.OnMemberListener {
    public Context activity;

    public View rootView;

    // 來自外部
    public Integer groupId;

    /**
     * Created in onViewCreated, so it stays null until the view exists.
     */
    public MMMemberRecycleViewAdapter adapter;



    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.mmEmptyHolderView)
    MMEmptyHolderView mmEmptyHolderView;

    public String keyword = "";

    public static MMSearchMemberFragment newInstance(Integer groupId) {
        MMSearchMemberFragment fragment = new MMSearchMemberFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_GROUP_ID", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getInt returns 0 if the key is missing, and getArguments is used unchecked, so the
        // fragment must come from newInstance.
        this.groupId = getArguments().getInt("EXTRA_GROUP_ID");

        this.activity = getActivity();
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
        // The cached rootView is detached from any earlier parent before it is returned, because a
        // view cannot be added to two parents.
        if (parent != null)
            parent.removeView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setup adapter
        this.adapter = new MMMemberRecycleViewAdapter(getActivity(), groupId, "");
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setAdapter(this.adapter);

        // setup swipe refresh
        this.mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh repeats the last search; before any keyword is set, the blank
                        // check in search just stops the spinner.
                        search(keyword);
                    }
                }
        );
    }

    @Override
    public void updateEmptyView(int count) {
        // Zero matches hide the list and set the placeholder to type 5.
        if (count == 0) {
            this.mRecyclerView.setVisibility(View.GONE);
            this.mmEmptyHolderView.setEmptyType(5);
        } else {
            this.mRecyclerView.setVisibility(View.VISIBLE);
            this.mmEmptyHolderView.hideView();
        }
    }

    public void search(String keyword) {
        this.keyword = keyword;

        if (keyword.trim().isEmpty()) {
            this.mSwipeRefreshLayout.setRefreshing(false);
        } else {
            // The listener is set before each request so that the resulting count reaches
            // updateEmptyView.
            this.adapter.setListener(this);
            this.adapter.searchMembers(keyword, this.mSwipeRefreshLayout);
        }
    }

}
