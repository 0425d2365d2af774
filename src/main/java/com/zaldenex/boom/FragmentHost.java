package com.zaldenex.boom;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

/**
 * What a host exposes to its pages: lifecycle events, context, fragments by index, and the current
 * page position.
 */
public interface FragmentHost {
    Observable lifecycleEvents();

    Context getContext();

    Fragment getFragment(int index);

    void refreshState();

    FragmentManager getSupportFragmentManager();

    int getCurrentPosition();
}
