package com.zaldenex.boom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.model.MDEGroupStatus;
import com.zaldenex.boom.model.MDGroup;

import java.util.ArrayList;

/**
 * One MemberListFragment page per status in statuses, all showing the same group.
 */
public class GroupPagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public int groupId;

    public ArrayList<MDEGroupStatus> statuses = new ArrayList<>();
    public MDGroup group;

    /**
     * Every getItem call appends a fragment, so the list can hold recreated duplicates; searchAll
     * reaches all of them.
     */
    public ArrayList<MemberListFragment> fragments = new ArrayList<>();

    public GroupPagerAdapter(FragmentManager fragmentManager, Context context, int groupId, MDGroup group) {
        super(fragmentManager);
        this.context = context;
        this.groupId = groupId;
        this.group = group;
    }

    public void searchAll(String searchItem) {
        for (MemberListFragment fragment : fragments) {
            fragment.search(searchItem);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof MemberListFragment && !fragments.contains(item)) {
            fragments.add((MemberListFragment) item);
        }
        return item;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be below statuses.size(), which getCount guarantees.
        MemberListFragment fragment = MemberListFragment.newInstance(statuses.get(position), group);
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Statuses not listed here get an empty title.
        switch (statuses.get(position)) {
            case 一般成員_2:
                return this.context.getString(R.string.member);
            case 板主_3:
                return this.context.getString(R.string.manager);
            case 管理員_4:
                return this.context.getString(R.string.administrator);
        }

        return "";
    }

    /**
     * Replaces the list and tells the pager to rebuild its pages.
     */
    public void setStatuses(ArrayList<MDEGroupStatus> statuses) {
        this.statuses = statuses;
        notifyDataSetChanged();
    }
}
