package billing;

import billing.BillingResult;

import java.util.List;

/**
 * Callback that receives a BillingResult and a raw, untyped list of purchase history records.
 */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List purchaseHistoryRecordList);
}
