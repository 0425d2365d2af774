/*
 * Callable that fetches a PurchasesResult through BillingClientImpl.fetchPurchases for the stored
 * type. It passes that result's BillingResult and list to the listener, then returns null.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzai;

import java.util.concurrent.Callable;

public final class QuerySkuDetailsTask implements Callable {

    public final String skuType;

    public final SkuDetailsResponseListener listener;

    public final BillingClientImpl billingClient;

    public QuerySkuDetailsTask(BillingClientImpl billingClient, String skuType, SkuDetailsResponseListener listener) {
        this.skuType = skuType;
        this.listener = listener;
        this.billingClient = billingClient;
    }

    @Override
    public final Object call() {
        PurchasesResult purchasesResult = BillingClientImpl.fetchPurchases(billingClient, skuType, 9);
        // A null list is replaced by the value of zzai.zzk() before the callback, so the listener
        // is not handed null directly from this path.
        if (purchasesResult.getPurchases() != null) {
            listener.onSkuDetailsResponse(purchasesResult.getBillingResult(), purchasesResult.getPurchases());
        } else {
            listener.onSkuDetailsResponse(purchasesResult.getBillingResult(), zzai.zzk());
        }
        return null;
    }
}
