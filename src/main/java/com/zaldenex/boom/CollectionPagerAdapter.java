package com.zaldenex.boom;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bc3ts.baoliao.R;

/**
 * Two fixed pages: saved posts at position 0 and unlocked items everywhere else.
 */
public class CollectionPagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public CollectionFragment collectionFragment = null;
    public UnlockFragment unlockFragment = null;

    public CollectionPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = (collectionFragment = CollectionFragment.Companion.newInstance());
                break;
            // Any position other than 0 gives the unlock page.
            default:
                fragment = (unlockFragment = UnlockFragment.Companion.newInstance());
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
                return "珍藏貼文";
            case 1:
                return this.context.getString(R.string.tab_collection_unlock);
        }

        return "";
    }
}
