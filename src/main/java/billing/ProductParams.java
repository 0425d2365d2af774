/*
 * Holds a product type string made through Builder; build() throws IllegalArgumentException when
 * no type was set.
 */
package billing;

public final class ProductParams {

    public static class Builder {

        public String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public ProductParams build() {
            if (productType != null) {
                return new ProductParams(this);
            }
            throw new IllegalArgumentException("Product type must be set");
        }

        public Builder() {
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final String productType;

    /**
     * Copies the type at construction, so later changes to the builder do not affect this
     * instance.
     */
    public ProductParams(Builder builder) {
        productType = builder.productType;
    }


    public final String getProductType() {
        return productType;
    }
}
