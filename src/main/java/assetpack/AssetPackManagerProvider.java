/*
 * Returns a new ExtractionConfig on every get(), passing the supplier wrapped in a ProviderHolder
 * rather than its resolved value.
 */
package assetpack;

import oblanex.Provider2;
import oblanex.ProviderHolder;
import oblanex.Supplier;
import oblanex.Suppliers;

public final class AssetPackManagerProvider implements Provider2 {
    public final Supplier supplier;

    public AssetPackManagerProvider(Supplier supplier) {
        this.supplier = supplier;
    }

    @Override // oblanex.Provider2
    public final Object get() {
        ProviderHolder of = ProviderHolder.of(Suppliers.wrap(this.supplier));
        return new ExtractionConfig(of);
    }
}
