/*
 * Immutable pair of a BillingResult and its purchase list. The list may be null, which
 * QuerySkuDetailsTask checks for.
 */
package billing;

import billing.BillingResult;

import java.util.List;

public final class PurchasesResult {

    public final List purchases;


    public final BillingResult billingResult;

    public PurchasesResult(BillingResult billingResult, List purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }

    public final BillingResult getBillingResult() {
        return billingResult;
    }

    public final List getPurchases() {
        return purchases;
    }
}
