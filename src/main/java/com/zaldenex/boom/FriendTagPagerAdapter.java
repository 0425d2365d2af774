package com.zaldenex.boom;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Two fixed pages: position 0 lists friends, position 1 lists tags, both for the same targetId.
 */
public class FriendTagPagerAdapter extends FragmentPagerAdapter {
    public String targetId;
    public Context context;
    public TagListFragment tagFragment = null;
    public GroupUserFragment friendFragment = null;

    public FriendTagPagerAdapter(FragmentManager fragmentManager, Context context, String  targetId) {
        super(fragmentManager);
        this.context = context;
        this.targetId = targetId;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                // Keeps a reference to the created page so callers can reach it; getItem runs
                // again when the manager recreates pages.
                fragment = (friendFragment = GroupUserFragment.newInstance(targetId));
                break;
            case 1:
                fragment = (tagFragment = TagListFragment.newInstanceByUser(targetId));
                break;
            // Any other position falls back to the friend page; getCount keeps positions within 0
            // and 1.
            default:
                fragment = (friendFragment = GroupUserFragment.newInstance(targetId));
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "好友";
            case 1:
                return "標籤";
        }

        return "";
    }
}
