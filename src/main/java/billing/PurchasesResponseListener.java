package billing;

import billing.BillingResult;

import java.util.List;

/**
 * Callback that receives a BillingResult and a raw, untyped list of purchases.
 */
public interface PurchasesResponseListener {
    void onPurchasesResponse(BillingResult billingResult, List purchases);
}
