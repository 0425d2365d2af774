/*
 * A contract for views that supply a LifecycleProvider and accept incoming message strings.
 */
package com.zaldenex.boom;

import com.trello.rxlifecycle3.LifecycleProvider;

public interface MessageView {
    public LifecycleProvider getPresenter();
    public void onMessage(String messageObject);

    interface MessageListener {
        void onMessage(String message);
    }
}
