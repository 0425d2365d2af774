/*
 * Shows the results of PostListAdapter's keyword search, optionally limited to a group, in a
 * single-column list with an empty-state view. onCreateView inflates the layout once and reuses
 * it. onViewCreated builds the adapter and sets up the count listener and pull-to-refresh, and
 * search passes each new keyword to the adapter. search depends on onViewCreated having run first,
 * because the adapter and the refresh listener are set there.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

import animator.CustomItemAnimator;

import app.list.BaseFragment;

public class MMSearchPostFragment extends BaseFragment {

    PostListAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mmEmptyHolderView)
    MMEmptyHolderView mmEmptyHolderView;
    protected View rootView;
    /**
     * Last keyword given to search, including blank ones, which pull-to-refresh repeats. It starts
     * empty and is also passed to the adapter factory.
     */
    private String keyword = "";
    private Context activity;
    private Integer groupId = null;

    public MMSearchPostFragment() {
        // Required empty public constructor
    }


    public static MMSearchPostFragment newInstance(int groupId) {
        MMSearchPostFragment fragment = new MMSearchPostFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_GROUP_ID", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call, and the view fields are filled here by
        // direct lookups.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_post_search, container, false);
            mRecyclerView = rootView.findViewById(R.id.recyclerView);
            mSwipeRefreshLayout = rootView.findViewById(R.id.swipRefreshLayout);
            mmEmptyHolderView =rootView.findViewById(R.id.mmEmptyHolderView);
        }

        // A reused view may still be attached to its old container, and a view cannot have two
        // parents, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        Bundle bundle = getArguments();
        // With arguments, getInt returns the stored id, or 0 when the key is missing; with no
        // arguments at all, groupId is null.
        groupId = bundle != null ? bundle.getInt("EXTRA_GROUP_ID") : null;

        adapter = PostListAdapter.FACTORY.create(getActivity(), groupId, keyword);

        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());
        adapter.setShowLevel(true);
        // A size of 0 hides the list and shows the holder with empty type 5. Any other size shows
        // the list and hides the holder.
        adapter.setCountListener(new PostListAdapter.CountListener() {
            @Override
            public void onCountChanged(int size) {
                if (size == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mmEmptyHolderView.setEmptyType(5);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mmEmptyHolderView.hideView();
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search(keyword);
            }
        });
    }

    /**
     * A keyword that is empty after trim, such as three spaces, only stops the refresh spinner and
     * sends nothing. It still replaces the stored keyword, so a later pull-to-refresh also stops
     * at once.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        if(keyword.trim().isEmpty()){
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        adapter.search(this.keyword, mSwipeRefreshLayout);
    }

}
