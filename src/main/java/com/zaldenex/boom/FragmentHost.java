package com.zaldenex.boom;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * What a host exposes to its pages: context, fragments by index, pending updates to send, and the
 * number of tabs.
 */
public interface FragmentHost {
    Context getContext();

    Fragment getFragment(int index);

    void flushPendingSets();

    FragmentManager getSupportFragmentManager();

    int getTabCount();
}
