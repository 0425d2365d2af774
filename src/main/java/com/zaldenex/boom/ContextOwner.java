package com.zaldenex.boom;

import android.content.Context;

/**
 * Provides a Context on top of what INamedTitleFragment requires.
 */
public interface ContextOwner extends INamedTitleFragment {
    Context getContext();
}
