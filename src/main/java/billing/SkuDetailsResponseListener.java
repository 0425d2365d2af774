package billing;

import billing.BillingResult;

import java.util.List;

/**
 * Callback receiving the result of a details query and the list it produced.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList);
}
