/*
 * Creates threads through the platform default thread factory and gives each one a numbered
 * "PlayBillingLibrary-" name.
 */
package billing;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultThreadFactory;
    /**
     * Starts at 1 and is incremented atomically, so concurrent calls get distinct names: the first
     * thread is "PlayBillingLibrary-1" and the next is "PlayBillingLibrary-2".
     */
    public final AtomicInteger threadCounter;

    public BillingThreadFactory(BillingClientImpl billingClient) {
        this.defaultThreadFactory = Executors.defaultThreadFactory();
        this.threadCounter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        AtomicInteger counter = this.threadCounter;
        Thread thread = defaultThreadFactory.newThread(runnable);
        thread.setName("PlayBillingLibrary-" + counter.getAndIncrement());
        return thread;
    }
}
