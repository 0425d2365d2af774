/*
 * Immutable choice of which pending purchases are accepted, made through Builder. Builder can only
 * turn on one-time products, so prepaid plans always stay false in instances built that way.
 */
package billing;

public final class PendingPurchasesParams {

    public final boolean oneTimeProductsSupported;

    public final boolean prepaidPlansSupported;

    public static final class Builder {

        public boolean oneTimeProductsSupported;

        public boolean prepaidPlansSupported;

        public Builder enableOneTimeProducts() {
            this.oneTimeProductsSupported = true;
            return this;
        }

        /**
         * Refuses to build unless enableOneTimeProducts was called, so every instance from build()
         * has oneTimeProductsSupported set to true.
         */
        public PendingPurchasesParams build() {
            if (oneTimeProductsSupported) {
                return new PendingPurchasesParams(oneTimeProductsSupported, prepaidPlansSupported);
            }
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }

        public Builder() {
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public PendingPurchasesParams(boolean oneTimeProductsSupported, boolean prepaidPlansSupported) {
        this.oneTimeProductsSupported = oneTimeProductsSupported;
        this.prepaidPlansSupported = prepaidPlansSupported;
    }

    public boolean getOneTimeProductsSupported() {
        return oneTimeProductsSupported;
    }

    public boolean getPrepaidPlansSupported() {
        return prepaidPlansSupported;
    }
}
