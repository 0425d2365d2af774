/*
 * Immutable pair of a response code and a debug message, both set once in the constructor.
 */
package billing;

public final class BillingResponse {
    public final int responseCode;

    public final String debugMessage;

    public BillingResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
