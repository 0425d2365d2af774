/*
 * Callable that runs BillingClientImpl.consume with the stored request and listener, then returns
 * null. The outcome reaches the caller only through the listener, never through the callable's
 * return value.
 */
package billing;

import java.util.concurrent.Callable;

public final class ConsumeTask implements Callable {

    public final BillingClientImpl billingClient;

    public final ConsumeRequest consumeRequest;

    public final ConsumeListener consumeListener;

    public ConsumeTask(BillingClientImpl billingClient, ConsumeRequest consumeRequest, ConsumeListener consumeListener) {
        this.billingClient = billingClient;
        this.consumeRequest = consumeRequest;
        this.consumeListener = consumeListener;
    }

    @Override
    public final Object call() {
        billingClient.consume(consumeRequest, consumeListener);
        return null;
    }
}
