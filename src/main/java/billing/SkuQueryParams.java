/*
 * Holds an SKU type and SKU list made through Builder. Builder checks that both are set, then
 * copies them into a new instance through the private setters.
 */
package billing;

import java.util.ArrayList;
import java.util.List;

public class SkuQueryParams {

    public String skuType;
    public List skuList;

    public static class Builder {
        public String skuType;
        public List skuList;

        public Builder setSkuType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public Builder setSkuList(List skus) {
            // Copies the caller's list, so later edits to it do not reach the builder. A null
            // argument fails here with NullPointerException, not with the later "must be set"
            // error.
            this.skuList = new ArrayList<>(skus);
            return this;
        }

        /**
         * The type is checked first, so with neither field set the message is "SKU type must be
         * set".
         */
        public SkuQueryParams build() {
            if (skuType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            if (skuList == null) {
                throw new IllegalArgumentException("SKU list must be set");
            }
            SkuQueryParams params = new SkuQueryParams();
            params.setSkuType(this.skuType);
            // The new instance keeps the builder's already-copied list as is, with no second copy.
            params.setSkuList(this.skuList);
            return params;
        }

        /**
         * @see #newBuilder()
         */
        public Builder() {
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public SkuQueryParams() {
    }

    public String getSkuType() {
        return skuType;
    }

    public List getSkuList() {
        return skuList;
    }

    private void setSkuType(String skuType) {
        this.skuType = skuType;
    }

    private void setSkuList(List skuList) {
        this.skuList = skuList;
    }

}
