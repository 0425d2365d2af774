package com.zaldenex.boom;

import lifecycle.LifecycleProvider;

/**
 * Gives access to a lifecycle provider through getPresenter.
 */
public interface LifecycleProviderOwner {
    LifecycleProvider getPresenter();
}
