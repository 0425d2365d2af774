/*
 * Shows a three-column grid of groups in one of two modes, chosen by the "ARGS_LIST_TYPE"
 * argument: a joined-group adapter for type 0 and an official-group adapter, behind a wrapper, for
 * any other value. onCreate reads the type, and onCreateView builds and caches the layout once.
 * loadData runs after that first build, on pull-to-refresh and through the static refresh helper,
 * and asks whichever adapter matches the type to reload using the swipe layout. For the official
 * mode the reload is an Rx chain bound to the fragment's DESTROY event, with errors sent to the
 * logger.
 */
package com.zaldenex.boom;

import recycler.BbBoxAdapterWrapper;

import recycler.RecyclerUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;

import animator.CustomItemAnimator;

import java.util.ArrayList;

import com.trello.rxlifecycle3.android.FragmentEvent;
import app.list.BaseFragment;

import logging.Logger;

public class MMGroupJoinedFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public BbBoxAdapterWrapper wrapperAdapter;

    public Context context;

    /**
     * Zero selects the joined adapter and any other value selects the official one; loadData
     * branches on the same test, so it always reaches the adapter that was built.
     */
    public int listType = 0;

    // Adapter
    public MMGroupJoinedRecyclerViewAdapter joinedAdapter;
    public MMGroupOfficalRecyclerViewAdapter officialAdapter;

    /**
     * A header view inflated without being attached; showEmptyView configures it and hands it to
     * the list.
     */
    public View recycleGroupView;

    /**
     * Kept across view recreation, so the layout, adapters and first load are set up once per
     * fragment instance.
     */
    public View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // getArguments() must not be null here; if the key is absent getInt returns 0, which
        // selects the joined list.
        listType = getArguments().getInt("ARGS_LIST_TYPE");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Later calls skip this block and return the cached view without reloading.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_alert_my_group, container, false);
            ButterKnife.bind(this, view);

            recycleGroupView = inflater.inflate(R.layout.view_recycle_group, container, false);

            // Arguments are the context, 3 spans, orientation 1 (vertical) and no reversed layout,
            // shared by both modes.
            GridLayoutManager manager2 = new GridLayoutManager(getActivity(), 3, 1, false);

            if (listType == 0) {
                mRecyclerView.setLayoutManager(manager2);
                this.joinedAdapter = new MMGroupJoinedRecyclerViewAdapter(getActivity(), manager2);

                mRecyclerView.setAdapter(this.joinedAdapter);
                mRecyclerView.setItemAnimator(new CustomItemAnimator());
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData();
                    }
                });
            } else {
                mRecyclerView.setLayoutManager(manager2);
                this.officialAdapter = new MMGroupOfficalRecyclerViewAdapter(getActivity(), manager2);

                // The list is given the wrapper, not officialAdapter, while loadData still talks
                // to officialAdapter directly.
                wrapperAdapter = new BbBoxAdapterWrapper(officialAdapter);
                mRecyclerView.setAdapter(wrapperAdapter);
                mRecyclerView.setItemAnimator(null);
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData();
                    }
                });

                // The empty-state header is attached before any data arrives, and only in the
                // official mode.
                showEmptyView();
            }
            loadData();
        }


        // A cached view can still be attached to the container from an earlier view creation;
        // Android throws if a view that already has a parent is added again, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Relies on recycleGroupView having been inflated in onCreateView. It hides the header's tag
     * and content parts, shows only its background text, then attaches it as the list header.
     */
    public final void showEmptyView() {
        View tagView = recycleGroupView.findViewById(R.id.view_tag);
        View contentView = recycleGroupView.findViewById(R.id.view_content);
        TextView backgroundView = (TextView) recycleGroupView.findViewById(R.id.textView_background);

        tagView.setVisibility( View.GONE );
        contentView.setVisibility( View.GONE );
        backgroundView.setVisibility(View.VISIBLE);

        RecyclerUtil.setHeaderView(mRecyclerView, recycleGroupView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void loadData() {
        if (listType == 0) {
            // The joined adapter does its own loading and returns nothing here.
            this.joinedAdapter.refresh(mSwipeRefreshLayout);
        } else {
            // bindUntilEvent disposes the subscription when the fragment is destroyed, so neither
            // callback runs after that.
            this.officialAdapter.loadDataWithRefresh(mSwipeRefreshLayout)
                    .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(list -> onDataLoaded(list), e -> onLoadError(e));
        }
    }

    public static void refresh(MMGroupJoinedFragment item) {
        item.loadData();
    }

    public static void onDataLoaded(ArrayList list) throws Exception {
    }

    public static void onLoadError(Throwable e) throws Exception {
        // Logs the throwable with an empty message.
        Logger.error(e, "");
    }
}
