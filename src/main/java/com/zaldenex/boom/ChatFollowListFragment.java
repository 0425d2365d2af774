/*
 * Shows a pull-to-refresh, single-column list of members. The list is fed by an
 * MMMemberRecycleViewAdapter built on the shared MMFireChat instance and wrapped in a
 * BbBoxAdapterWrapper before it reaches the RecyclerView. The view tree is built, and the first
 * load started, only on the first onCreateView; later calls return the same cached root. Both the
 * first load and each swipe go through refreshList, which subscribes to the adapter's load
 * observable until the fragment is destroyed. The adapter's item-count callback shows the empty
 * placeholder for zero items and hides it otherwise.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.firebase.auth.FirebaseAuth;
import com.zaldenex.boom.chat.MMFireChat;
import com.zaldenex.boom.custom_view.MMEmptyHolderView;

import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;

import java.util.ArrayList;

import animator.CustomItemAnimator;

import logging.Logger2;

import app.list.BaseFragment;

public class ChatFollowListFragment extends BaseFragment
{

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public Context context;
    public MMEmptyHolderView emptyHolderView;

    public View rootView;

    public MMMemberRecycleViewAdapter memberAdapter ;
    public recycler.BbBoxAdapterWrapper wrappedAdapter;

    public String userId;
    public int mode;

    public static ChatFollowListFragment newInstance()
    {
        return new ChatFollowListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because onCreateView passes this context to the layout manager and
        // adapter, and Android runs onCreate before onCreateView.
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated and wired only once per fragment instance; later calls skip all
        // setup, including the first refreshList, and reuse the cached tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_follow_list, container, false);
            ButterKnife.bind(this, rootView);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipRefreshLayout);
            emptyHolderView = (MMEmptyHolderView) rootView.findViewById(R.id.mmEmptyHolderView);

            userId = FirebaseAuth.getInstance().getUid();
            mode = 1;
            // A GridLayoutManager with a span count of 1 lays items out as a plain vertical list.
            RecyclerView.LayoutManager linearLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);

            memberAdapter = new MMMemberRecycleViewAdapter(context, MMFireChat.Companion.getInstance());
            memberAdapter.setItemCountListener(new MMMemberRecycleViewAdapter.ItemCountListener(){
                @Override
                public void onItemCountChanged(int count)
                {
                    // With a count of 0 the placeholder is shown; any other count, say 3, hides
                    // it.
                    if(count == 0)
                        emptyHolderView.setEmptyType(1);
                    else
                        emptyHolderView.hideView();
                }
            });
            wrappedAdapter = new recycler.BbBoxAdapterWrapper(memberAdapter);

            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(wrappedAdapter);
            recyclerView.setItemAnimator(new CustomItemAnimator());

            // A pull-down gesture reloads through refreshList, the same path as the first load.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    refreshList();
                }
            });
            swipeRefreshLayout.setEnabled(true);

            // Starts the first load as soon as the view is built, so data arrives without a swipe.
            refreshList();
        }

        // A View may have only one parent. On a later onCreateView the cached root can still sit
        // in its old container, and adding it to a new one without detaching it first throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }



    /**
     * Each call subscribes to a fresh observable from loadWithRefresh, handing it the swipe
     * layout; bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so
     * results are not delivered after that.
     */
    public void refreshList()
    {
        Observable query = memberAdapter.loadWithRefresh(swipeRefreshLayout);
        query.compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(
                        r->{ ChatFollowListFragment.onListLoaded((ArrayList) r); },
                        e -> ChatFollowListFragment.logError((Throwable) e));


    }

    public static void onListLoaded(ArrayList adapterList)
    {
    }

    /**
     * Errors from every refresh end here and are only logged, with an empty message.
     */
    public static void logError(Throwable throwable)
    {
        Logger2.logError(throwable, "");
    }
}
