package com.zaldenex.boom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bc3ts.baoliao.R;

import java.util.List;

import logging.Logger;

/**
 * Pages are built from a list of tab type codes, so positions map to types rather than fixed tabs.
 */
public class NotificationTabsPagerAdapter extends FragmentPagerAdapter {
    public Context context;

    public List tabTypes;
    public NotificationListFragment followFragment = null;
    public MMAlertAnnouncementFragment announcementFragment = null;
    public Fragment currentFragment;

    public NotificationTabsPagerAdapter(FragmentManager fragmentManager, Context context, List types) {
        super(fragmentManager);
        this.context = context;
        this.tabTypes = types;
    }

    @Override
    public Fragment getItem(int position) {
        // The list holds Integer values; any other element type fails this cast.
        int tabType = (Integer) tabTypes.get(position);
        Fragment fragment = null;

        switch (tabType) {
            case 0:
                fragment = (followFragment = NotificationListFragment.newInstance(0));
                break;
            case 1: 
                fragment = (followFragment = NotificationListFragment.newInstance(1));
                break;
            case 2:
                fragment = (announcementFragment = MMAlertAnnouncementFragment.newInstance());
                break;
            // Unknown types fall back to the list with type 0.
            default:
                fragment = (followFragment = NotificationListFragment.newInstance(0));
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tabTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int tabType = (Integer) tabTypes.get(position);
        switch (tabType) {
            case 0:
                return "你";
            case 1:
                return "追蹤";
            case 2:
                return this.context.getString(R.string.announcement);
        }
        return "";
    }

    /**
     * Each time a page becomes primary, a notification list loads itself once, on demand.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (getCurrentFragment() != object) {
            currentFragment = (Fragment) object;
        }

        if (currentFragment instanceof NotificationListFragment) {
            // A load error is logged so paging continues; the page may not be fully created yet.
            try {
                ((NotificationListFragment)currentFragment).loadNotificationsIfNeeded(false);
            }
            catch (Exception e) {
                Logger.error(e, "");
            }
        }

        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
