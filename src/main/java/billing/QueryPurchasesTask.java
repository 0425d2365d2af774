/*
 * Callable that runs BillingClientImpl.queryPurchases with the stored type, list and listener,
 * then returns null. The answer reaches the caller only through the listener.
 */
package billing;

import java.util.List;
import java.util.concurrent.Callable;

public final class QueryPurchasesTask implements Callable {

    public final String skuType;

    public final PurchasesResponseListener listener;

    public final BillingClientImpl billingClient;

    public final List skuList;

    public QueryPurchasesTask(BillingClientImpl billingClient, String skuType, List skuList, String queryPreferences, PurchasesResponseListener listener) {
        this.billingClient = billingClient;
        this.skuType = skuType;
        this.skuList = skuList;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        billingClient.queryPurchases(skuType, skuList, null, listener);
        return null;
    }
}
