/*
 * Lists users with a given relationship status and lets the user pick one, returning the pick to
 * the calling activity as its result. The status comes from the fragment arguments. onViewCreated
 * builds a member adapter for the signed-in Firebase user and that status, loads it right away and
 * reloads it on pull to refresh. Selecting a user sets RESULT_OK with the user under the extra key
 * MDODatingUser and finishes the host activity.
 */
package com.zaldenex.boom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import animator.CustomItemAnimator;

import app.list.BaseFragment;

import com.bc3ts.baoliao.R;
import com.google.firebase.auth.FirebaseAuth;
import com.zaldenex.boom.model.MDUser;

import com.trello.rxlifecycle3.android.FragmentEvent;
import java.util.ArrayList;

import logging.Logger2;

public class RelationshipMemberFragment extends BaseFragment {
    public Context context;
    public View rootView;
    public MMMemberRecycleViewAdapter adapter;
    public int relationshipStatus;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public static void logError(Throwable error) {
        Logger2.log(error, "");
    }

    /**
     * Finishes the host activity, so this fits only a screen started for a result; getActivity
     * must be non-null when it runs.
     */
    private void returnUser(MDUser user) {
        Intent data = new Intent();
        data.putExtra("MDODatingUser", user);

        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    public static RelationshipMemberFragment newInstance(int relationshipStatus) {
        RelationshipMemberFragment fragment = new RelationshipMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARGS_RELATIONSHIP_STATUS", relationshipStatus);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The load is bound to the DESTROY event, so the subscription is disposed once the fragment is
     * destroyed; errors are only logged.
     */
    public final void loadMembers() {
        adapter.loadDataWithRefresh(refreshLayout)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(data ->
                        onMembersLoaded(data), e -> logError(e));
    }

    public static void onMembersLoaded(@io.reactivex.annotations.NonNull ArrayList data){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();

        // Bundle.getInt gives 0 when the argument is missing.
        this.relationshipStatus = getArguments().getInt("ARGS_RELATIONSHIP_STATUS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and looked up once, then reused. Detaching it from any leftover
        // parent lets it be returned again without Android rejecting a view that already has a
        // parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_manage_user, container, false);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipRefreshLayout);
        }

        ViewGroup viewGroup = (ViewGroup) rootView.getParent();

        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getUid is the current Firebase user id, which is null when no one is signed in.
        adapter = new MMMemberRecycleViewAdapter(getActivity(), FirebaseAuth.getInstance().getUid(), relationshipStatus);
        adapter.setUserSelectListener((user)->returnUser(user));
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new CustomItemAnimator());
        loadMembers();

        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMembers();
            }
        });
    }
}
