/*
 * Exposes an RxLifecycle LifecycleProvider through a method named getPresenter.
 */
package com.zaldenex.boom;

import com.trello.rxlifecycle3.LifecycleProvider;

public interface LifecycleProviderOwner {
    LifecycleProvider getPresenter();
}
