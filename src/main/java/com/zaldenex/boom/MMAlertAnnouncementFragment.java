/*
 * Shows system news announcements in a single-column staggered grid with pull-to-refresh and, for
 * users with the system_news permission, a button that opens MMAnnouncementActivity. Loading goes
 * through the adapter's loadWithRefresh, with the subscription bound to the fragment's DESTROY
 * event. The adapter fetches ten items per page and keys each later page on the created time of
 * the last loaded item. Request code 180 links both the add button and item taps to
 * onActivityResult, where an OK result reloads the list. The root view is inflated once and reused
 * across onCreateView calls.
 */
package com.zaldenex.boom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.MDSystemNews;

import animator.CustomItemAnimator;

import app.list.BaseFragment;
import app.list.LoadMoreAdapter;

import permission.PermissionManager;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import com.trello.rxlifecycle3.android.FragmentEvent;
import logging.Logger;

/**
 * A simple {@link Fragment} subclass.
 */
public class MMAlertAnnouncementFragment extends BaseFragment {
    /**
     * Cached root view; when it is set, onCreateView skips inflation and setup.
     */
    public View rootView;
    /**
     * Set from the hosting activity in onCreate.
     */
    public Context context;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public MMAnnouncementRecyclerViewAdapter adapter;
    public FloatingActionButton floatingButton;

    public MMAlertAnnouncementFragment() {
        // Required empty public constructor
    }

    public static MMAlertAnnouncementFragment newInstance() {
        return new MMAlertAnnouncementFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The subscription ends at the fragment's DESTROY event; errors go to logError and the success
     * handler takes no action on the list.
     */
    public final void loadAnnouncements() {
        adapter.loadWithRefresh(swipeRefreshLayout)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(
                        MMAlertAnnouncementFragment::onAnnouncementsLoaded,
                        MMAlertAnnouncementFragment::logError);
    }

    public static void logError(Throwable err) {
        // Logs the error with an empty message.
        Logger.error(err, "");
    }

    public static void onAnnouncementsLoaded(ArrayList announcements) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 180 is the request code passed to MMAnnouncementActivity.start by both the add button
        // and item clicks, so an OK result from either reloads the list.
        if (requestCode == 180 && resultCode == Activity.RESULT_OK) {
            loadAnnouncements();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        if (this.rootView == null) {
            // Setup runs only on the first call, so the adapter, listeners and the first
            // loadAnnouncements happen once per fragment instance.
            this.rootView = inflater.inflate(R.layout.fragment_alert_announcement, container, false);

            this.recyclerView = rootView.findViewById(R.id.recyclerView);
            this.swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipRefreshLayout);
            this.floatingButton = (FloatingActionButton)rootView.findViewById(R.id.fab);
            this.adapter = new MMAnnouncementRecyclerViewAdapter(getActivity());
            // A staggered grid with one span lays items out as a single vertical column.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setItemAnimator(new CustomItemAnimator());

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh runs the same load as the first display.
                    MMAlertAnnouncementFragment.reloadFragment(MMAlertAnnouncementFragment.this);
                }
            });

            loadAnnouncements();

            // The button is shown and wired only when PermissionManager reports the system_news
            // permission.
            if (PermissionManager.getInstance().hasPermission("system_news")) {
                floatingButton.show();

                floatingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opened with no news item and true, unlike item taps, which pass the
                        // tapped news and false.
                        MMAnnouncementActivity.start(null, MMAlertAnnouncementFragment.this, 180, true);
                    }
                });
            }
        }

        // the cached root view may still be attached to a previous parent
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (null != parent) {
            parent.removeView(this.rootView);
        }
        return this.rootView;
    }

    public static void reloadFragment(MMAlertAnnouncementFragment fragment) {
        fragment.loadAnnouncements();
    }


    /**
     * LoadMoreAdapter subclass: createObservable supplies the first page and createPageObservable
     * the following pages, each mapped from the response to its array.
     */
    public class MMAnnouncementRecyclerViewAdapter extends LoadMoreAdapter {

        public final Context context;
        public final LayoutInflater inflater;

        public MMAnnouncementRecyclerViewAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder here only creates NormalViewHolder.
            bindNewsItem((MMAlertAnnouncementFragment.MMAnnouncementRecyclerViewAdapter.NormalViewHolder)holder, position);
        }

        public void bindNewsItem(final MMAlertAnnouncementFragment.MMAnnouncementRecyclerViewAdapter.NormalViewHolder holder, int position) {
            // Items are cast to MDSystemNews; every page comes from getSystemNews.
            final MDSystemNews news = (MDSystemNews) this.getItems().get(position);
            holder.mTextViewNewsTitle.setText(news.getTitle());

            holder.mTextViewNewsContent.setText(news.getContent());
            Calendar myCalendar = Calendar.getInstance();
            // Created time is in epoch milliseconds, shown as year/month/day with the device's
            // default time zone and locale.
            myCalendar.setTimeInMillis(news.getCreatedTime());

            String myFormat = "yyyy/MM/dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

            holder.mTextViewNewsTime.setText(sdf.format(myCalendar.getTime()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a row opens the announcement with request code 180, so an OK result
                    // reloads the list.
                    MMAnnouncementActivity.start(news,MMAlertAnnouncementFragment.this, 180, false);
                }
            });
        }

        @Override
        public MMAlertAnnouncementFragment.MMAnnouncementRecyclerViewAdapter.NormalViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view = inflater.inflate(R.layout.view_recycle_announcement, parent, false);
            return new NormalViewHolder(view);
        }

        @Override
        public Observable createObservable() {
            // First page: since 0 with a limit of 10.
            return MMAPI.getEndpointInstance().getSystemNews(0L, 10).map(t -> t.getArray());
        }

        @Override
        public Observable createPageObservable() {
            // Next page starts from the created time of the last loaded item with a limit of 10,
            // so at least one item must already be loaded.
            return MMAPI.getEndpointInstance().getSystemNews(((MDSystemNews) this.getItems().get(this.getItemCount() - 1)).getCreatedTime(), 10).map(t -> t.getArray());
        }

        /**
         * Fields are filled by ButterKnife.bind through the matching NormalViewHolder_ViewBinding
         * class.
         */
        public class NormalViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.textView_newsTitle)
            TextView mTextViewNewsTitle;


            @BindView(R.id.textView_newsContent)
            TextView mTextViewNewsContent;

            @BindView(R.id.textView_newsTime)
            TextView mTextViewNewsTime;

            public NormalViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }
}
