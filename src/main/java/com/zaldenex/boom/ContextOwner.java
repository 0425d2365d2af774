package com.zaldenex.boom;

import android.content.Context;

/**
 * Provides a Context on top of what BaseContextOwner requires.
 */
public interface ContextOwner extends BaseContextOwner {
    Context getContext();
}
