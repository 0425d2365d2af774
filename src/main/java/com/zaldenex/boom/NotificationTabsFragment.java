package com.zaldenex.boom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;
import com.zaldenex.boom.model.MDUnreadCount;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;

import base.BaseFragment;

import notification.NotificationCache;

import log.Logger;

import config.AppConfigHolder;

/**
 * Hosts the notification tabs and shows unread badges that follow NotificationCache while resumed.
 */
public class NotificationTabsFragment extends BaseFragment {
    public View rootView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public MenuItem settingsItem;
    public NotificationTabsPagerAdapter notificationTabsPagerAdapter;

    public OnFragmentInteractionListener mListener;
    public TextView meUnreadCount;
    public TextView followUnreadCount;
    public View followBadge;

    public Disposable unreadSubscription = null;

    // Load Data Funcs
    public static void logError(Throwable throwable) {
        Logger.error(throwable, "");
    }

    /**
     * Counts arrive on the main thread because they update TextViews.
     */
    public final void subscribeUnread() {
        unreadSubscription =
                NotificationCache.getInstance().getUnreadCountSubject()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateUnreadCounts,
                                NotificationTabsFragment::logError);
    }

    public void updateUnreadCounts(MDUnreadCount count) {
        if (meUnreadCount != null) {
            meUnreadCount.setText(String.valueOf(count.getCount()));
            // A count of zero hides its badge instead of showing "0".
            meUnreadCount.setVisibility(count.getCount() == 0 ? View.GONE : View.VISIBLE);
        }

        if (followUnreadCount != null) {
            followUnreadCount.setText(String.valueOf(count.getFollowCount()));
            followUnreadCount.setVisibility(count.getFollowCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The disposed subscription is kept; onResume always replaces it with a new one.
     */
    public final void unsubscribeUnread() {
        if (unreadSubscription != null) {
            unreadSubscription.dispose();
        }
    }

    // Override Functions

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement the listener interface, or attaching fails at once.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears entries added by other fragments so only the settings item shows.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_4_setting, menu);

        settingsItem = menu.findItem(R.id.menu_setting);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_4, container, false);

            viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
            tabLayout = rootView.findViewById(R.id.tabLayout);

            meUnreadCount = rootView.findViewById(R.id.textView_meUnreadCount);
            followUnreadCount = rootView.findViewById(R.id.textView_followUnreadCount);
            followBadge = rootView.findViewById(R.id.view_followBadge);

            // Keeps one page on each side alive so nearby tabs are not destroyed while swiping.
            viewPager.setOffscreenPageLimit(1);
            boolean isEnableFollowList = AppConfigHolder.getInstance().getConfig()
                    .getApp().getAppFollowedNotificationListIsEnable();

            // Tab types: the follow list (type 1) is added only when the config enables it; types
            // 0 and 2 are always present.
            notificationTabsPagerAdapter = new NotificationTabsPagerAdapter(getChildFragmentManager(), getContext(),
                    isEnableFollowList ? Arrays.asList(0, 1, 2) : Arrays.asList(0, 2));
            viewPager.setAdapter(notificationTabsPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

            followBadge.setVisibility(isEnableFollowList ? View.VISIBLE : View.GONE);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();

        if (parent != null) {
            // Ends any pending transition on the old parent first; otherwise the view stays held
            // and removeView may not detach it.
            parent.endViewTransition(rootView);
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null){
            parent.removeView(rootView);
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Without a context no activity can be started, so the settings action is skipped.
        if (getContext()==null)
            return super.onOptionsItemSelected(item);

        if (item.getItemId() == R.id.menu_setting) {
            MMNotificationSettingActivity.start(getActivity());
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Unsubscribes while paused so badge updates stop when the screen is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        unsubscribeUnread();
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeUnread();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) view.findViewById(R.id.toolbar));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.notification);
    }

    public interface OnFragmentInteractionListener {

    }
}
