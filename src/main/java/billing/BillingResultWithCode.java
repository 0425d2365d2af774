/*
 * Holds a BillingResult together with a separate int response code; both are stored as given and
 * never checked against each other.
 */
package billing;

import billing.BillingResult;

public final class BillingResultWithCode {

    public final BillingResult billingResult;

    public final int responseCode;

    public BillingResultWithCode(BillingResult billingResult, int responseCode) {
        this.billingResult = billingResult;
        this.responseCode = responseCode;
    }

    public final BillingResult getBillingResult() {
        return billingResult;
    }

    public final int getResponseCode() {
        return responseCode;
    }
}
