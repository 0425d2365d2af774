/*
 * Serves the search screen's pages and tab titles, with a layout chosen by groupId: a positive
 * groupId gives three pages (GroupMemberFragment, MMSearchPostFragment, TagListFragment), and any
 * other value gives five, starting with SearchFragment and GroupManageUserFragment. getItem
 * creates each fragment and keeps it in the matching public field, and refreshPage later uses that
 * field to pass a keyword on. refreshPage logs the search to analytics, searches the given page
 * only while its pageLoaded flag is false, and then sets the flag; resetPageLoaded clears every
 * flag.
 */
package com.zaldenex.boom;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.analytics.AnalyticsTracker;

public class ForumPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Each field holds the last fragment getItem built for that page. It stays null until the
     * pager first asks for that page, and refreshPage skips a page whose field is null.
     */
    public SearchFragment groupFragment = null;
    public GroupMemberFragment userFragment = null;
    public MMSearchPostFragment searchPostFragment = null;
    public TagListFragment tagFragment = null;
    public GroupManageUserFragment memberFragment = null;
    public Context context;
    public Integer groupId;
    /**
     * One flag per page position, five in all to fit the non-group layout, and a set flag stops
     * refreshPage from searching that page again. In group mode refreshPage reads the flag at
     * position + 1, so the posts page at position 1 uses pageLoaded[2].
     */
    public Boolean[] pageLoaded = new Boolean[]{false, false, false, false, false};

    /**
     * groupId must not be null, because getItem, getCount, getPageTitle and refreshPage all unbox
     * it in a > 0 test.
     */
    public ForumPagerAdapter(FragmentManager fm, Context context, Integer groupId) {
        super(fm);
        this.context = context;
        this.groupId = groupId;
    }

    /**
     * Replaces the array with all-false flags, so the next refreshPage call for each page runs its
     * search again.
     */
    public void resetPageLoaded(){
        pageLoaded = new Boolean[]{false, false, false, false, false};
    }


    @Override
    public Fragment getItem(int i) {
        if (groupId > 0) {
            switch (i) {
                case 0:
                    userFragment = GroupMemberFragment.newInstance(groupId);
                    return userFragment;
                case 1:
                    searchPostFragment = MMSearchPostFragment.newInstance(groupId);
                    return searchPostFragment;
                case 2:
                    tagFragment = TagListFragment.newInstanceByGroup(groupId);
                    return tagFragment;
                // getCount limits positions to 0..2 here, so this default only catches unexpected
                // positions and builds a GroupMemberFragment, as position 0 does.
                default:
                    userFragment = GroupMemberFragment.newInstance(groupId);
                    return userFragment;
            }

        } else {
            switch (i) {
                case 0:
                    groupFragment = new SearchFragment();
                    return groupFragment;
                case 1:
                    memberFragment = GroupManageUserFragment.newInstance();
                    return memberFragment;
                case 2:
                    userFragment = GroupMemberFragment.newInstance(groupId);
                    return userFragment;
                case 3:
                    searchPostFragment = MMSearchPostFragment.newInstance(groupId);
                    return searchPostFragment;
                case 4:
                    tagFragment = TagListFragment.newInstanceByGroup(groupId);
                    return tagFragment;
            }
            // Reached only for positions below 0 or above 4, which getCount excludes; it returns a
            // GroupManageUserFragment, as position 1 does.
            memberFragment = GroupManageUserFragment.newInstance();
            return memberFragment;
        }
    }

    /**
     * Logs the keyword first, as a group search when groupId is positive, then searches the page
     * at position if its fragment exists and its flag is unset. A page whose fragment is still
     * null keeps its flag false, so a later call tries again, and a position with no case is only
     * logged.
     */
    public void refreshPage(String keyword, int position) {

        if (groupId > 0) {
            AnalyticsTracker.getInstance().logGroupSearch(groupId, keyword);
            switch (position) {
                case 0:
                    if (userFragment != null && !pageLoaded[1]) {
                        userFragment.searchMembers(keyword);
                        pageLoaded[1] = true;
                    }
                    break;
                case 1:
                    if (searchPostFragment != null && !pageLoaded[2]) {
                        searchPostFragment.search(keyword);
                        pageLoaded[2] = true;
                    }
                    break;
                case 2:
                    if (tagFragment != null && !pageLoaded[3]) {
                        tagFragment.setKeyword(keyword);
                        pageLoaded[3] = true;
                    }
                    break;
            }
        } else {
            AnalyticsTracker.getInstance().logSearch(keyword);
            switch (position) {
                case 0:
                    if (groupFragment != null && !pageLoaded[0]) {
                        groupFragment.search(keyword);
                        pageLoaded[0] = true;
                    }
                    break;
                case 1:
                    if (memberFragment != null && !pageLoaded[1]) {
                        memberFragment.search(keyword);
                        pageLoaded[1] = true;
                    }
                    break;
                case 2:
                    if (userFragment != null && !pageLoaded[2]) {
                        userFragment.searchMembers(keyword);
                        pageLoaded[2] = true;
                    }
                    break;
                case 3:
                    if (searchPostFragment != null && !pageLoaded[3]) {
                        searchPostFragment.search(keyword);
                        pageLoaded[3] = true;
                    }
                    break;
                case 4:
                    if (tagFragment != null && !pageLoaded[4]) {
                        tagFragment.setKeyword(keyword);
                        pageLoaded[4] = true;
                    }
                    break;
            }
        }
    }

    @Override
    public int getCount() {
        // Must match the positions getItem and getPageTitle handle: 3 with a group, 5 without.
        if (groupId > 0) {
            return 3;
        } else {
            return 5;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (groupId > 0) {
            switch (position) {
                case 0:
                    return "用戶";
                case 1:
                    return "貼文";
                case 2:
                    return "標籤";
            }
        } else {
            switch (position) {
                case 0:
                    return "綜合";
                case 1:
                    return "圈圈";
                case 2:
                    return "用戶";
                case 3:
                    return "貼文";
                case 4:
                    return "標籤";
            }
        }

        // A position with no case, for example 3 in group mode, gets an empty title.
        return "";
    }
}
