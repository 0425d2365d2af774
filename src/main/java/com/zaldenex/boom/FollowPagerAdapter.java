/*
 * Supplies a fixed two-page pager: each position builds a new RelationshipMemberFragment from an
 * integer argument, and getPageTitle returns the matching tab label.
 */
package com.zaldenex.boom;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FollowPagerAdapter extends FragmentPagerAdapter {

    public Context context;

    public FollowPagerAdapter(FragmentManager fm, Context context) {
        // Only the visible page reaches the resumed state; the other page stops at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return RelationshipMemberFragment.newInstance(3);
            case 1:
                return RelationshipMemberFragment.newInstance(1);
            // Cannot be reached while getCount returns 2; it falls back to the same argument as
            // page 0.
            default:
                return RelationshipMemberFragment.newInstance(3);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return "粉絲列表";
            case 1:
                return "追蹤列表";
            default:
                return "";
        }

    }
}
